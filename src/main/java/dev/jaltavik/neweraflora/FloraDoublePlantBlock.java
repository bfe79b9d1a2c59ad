/*
 * A two-block-tall plant whose behaviour comes from a PlantDefinition, with the actual work handed
 * to PlantLogic. The shape and block properties are computed once from the definition. Growth,
 * scheduled ticks, client particles and the placement hook run only for the lower half, so each
 * plant acts once. Entity contact is passed on with a flag for the upper half, while interaction
 * and breaking are passed through for either half.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;

public class FloraDoublePlantBlock extends DoublePlantBlock {

    private final PlantDefinition definition;
    private final net.minecraft.world.phys.shapes.VoxelShape shape;

    public FloraDoublePlantBlock(PlantDefinition definition) {
        super(PlantLogic.properties(definition));
        this.definition = definition;
        this.shape = PlantLogic.shape(definition);
    }

    public PlantDefinition definition() {
        return definition;
    }

    @Override
    public MapCodec<? extends DoublePlantBlock> codec() {
        // The codec carries no data and always yields this same instance.
        return MapCodec.unit(this);
    }

    @Override
    @SuppressWarnings("null")
    public net.minecraft.world.phys.shapes.VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
            net.minecraft.world.phys.shapes.CollisionContext context) {
        // Both halves return the one shape built in the constructor, whatever the state or
        // collision context.
        return shape;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // The vanilla ground check result is passed in, and PlantLogic combines it with the
        // definition's own rules.
        return PlantLogic.mayPlaceOn(definition, state, super.mayPlaceOn(state, level, pos));
    }

    private static boolean isUpper(BlockState state) {
        return state.getValue(HALF) == DoubleBlockHalf.UPPER;
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        PlantLogic.entityInside(definition, state, level, pos, entity, isUpper(state));
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!isUpper(state)) {
            PlantLogic.randomTick(definition, state, level, pos, random);
        }
    }

    @Override
    @SuppressWarnings("null")
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        InteractionResult result = PlantLogic.use(definition, state, level, pos, player, hit);
        // A null result means PlantLogic did not handle the click, so the vanilla behaviour
        // applies.
        return result != null ? result : super.useWithoutItem(state, level, pos, player, hit);
    }

    @Override
    @SuppressWarnings("null")
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The vanilla tick runs first; the definition's scheduled logic then runs for the lower
        // half only.
        super.tick(state, level, pos, random);
        if (!isUpper(state)) {
            PlantLogic.scheduledTick(definition, state, level, pos);
        }
    }

    @Override
    @SuppressWarnings("null")
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!isUpper(state)) {
            PlantLogic.animateTick(definition, state, level, pos, random);
        }
    }

    @Override
    @SuppressWarnings("null")
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Vanilla placement handling runs before the definition's hook.
        super.onPlace(state, level, pos, oldState, movedByPiston);
        if (!isUpper(state)) {
            PlantLogic.onPlace(definition, state, level, pos);
        }
    }

    @Override
    @SuppressWarnings("null")
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // The definition's break hook runs before vanilla handling, for whichever half the player
        // breaks.
        PlantLogic.onBreak(definition, level, pos, player);
        return super.playerWillDestroy(level, pos, state, player);
    }
}

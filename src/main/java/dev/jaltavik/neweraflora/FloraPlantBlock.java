/*
 * One-block bush whose shape, properties and behaviour all come from its PlantDefinition. Every
 * game callback is handed to the matching PlantLogic method together with that definition. Where
 * this class also calls the BushBlock implementation, the order is fixed: the superclass first for
 * tick and onPlace, PlantLogic first for playerWillDestroy.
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
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * One-block plant whose behaviour comes from a PlantDefinition through PlantLogic; the twin of
 * FloraDoublePlantBlock without halves.
 */
public class FloraPlantBlock extends BushBlock {

    private final PlantDefinition definition;
    /**
     * Computed once at construction and returned for every state.
     */
    private final VoxelShape shape;

    public FloraPlantBlock(PlantDefinition definition) {
        // The properties are derived from the definition before the block exists, since super must
        // be called first.
        super(PlantLogic.properties(definition));
        this.definition = definition;
        this.shape = PlantLogic.shape(definition);
    }

    public PlantDefinition definition() {
        return definition;
    }

    @Override
    public MapCodec<? extends BushBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // BushBlock's own soil verdict is passed in, so PlantLogic can keep or override it per
        // definition.
        return PlantLogic.mayPlaceOn(definition, state, super.mayPlaceOn(state, level, pos));
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        PlantLogic.entityInside(definition, state, level, pos, entity, false);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        PlantLogic.randomTick(definition, state, level, pos, random);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        InteractionResult result = PlantLogic.use(definition, state, level, pos, player, hit);
        // A null result means PlantLogic did not handle the click, and BushBlock's handling runs
        // instead.
        return result != null ? result : super.useWithoutItem(state, level, pos, player, hit);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The superclass tick runs first, then the definition's scheduled behaviour.
        super.tick(state, level, pos, random);
        PlantLogic.scheduledTick(definition, state, level, pos);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        PlantLogic.animateTick(definition, state, level, pos, random);
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Runs after the superclass has finished placing the block.
        PlantLogic.onPlace(definition, state, level, pos);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Runs before the superclass handles the breaking, while the block is still in place.
        PlantLogic.onBreak(definition, level, pos, player);
        return super.playerWillDestroy(level, pos, state, player);
    }
}

/*
 * Defines a plant block that owns a turret block entity and a 16-step ROTATION state. Its block
 * properties, outline shape, placement rule and client particles come from the PlantDefinition
 * through PlantLogic. The shape is computed once, and the other calls are delegated each time.
 * Placement faces the block along the placing player's yaw. On the server, getTicker hooks up
 * FloraTurretBlockEntity.serverTick, which then rewrites ROTATION as the turret turns.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block for the thorn turrets. Properties and shape come from the
 * {@link PlantDefinition}; the {@link #ROTATION} property (0..15) is driven by
 * the block entity once it locks onto a player.
 */
public class FloraTurretBlock extends BushBlock implements EntityBlock {

    /**
     * Each of the 16 steps is 22.5 degrees. This block and its block entity both read and write
     * this property.
     */
    public static final IntegerProperty ROTATION =
            BlockStateProperties.ROTATION_16;

    private final PlantDefinition definition;
    private final VoxelShape shape;

    public FloraTurretBlock(PlantDefinition definition) {
        super(PlantLogic.properties(definition));
        this.definition = definition;
        // Built once and returned by getShape for every state, so ROTATION never changes the
        // outline.
        this.shape = PlantLogic.shape(definition);
        registerDefaultState(stateDefinition.any().setValue(ROTATION, 0));
    }

    public PlantDefinition definition() {
        return definition;
    }

    @Override
    public MapCodec<? extends BushBlock> codec() {
        // All configuration lives in the definition passed to the constructor, so the codec simply
        // yields this instance.
        return MapCodec.unit(this);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ROTATION);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Rounds the player's yaw to the nearest 22.5-degree step, and & 15 wraps negative steps.
        // For example, yaw 100 gives floor(4.44 + 0.5) = 4, and yaw -45 gives floor(-1.5) = -2,
        // which masks to 14.
        return defaultBlockState().setValue(ROTATION, Mth.floor(context.getRotation() / 22.5f + 0.5f) & 15);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level,
            BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level,
            BlockPos pos) {
        // The vanilla bush result is handed to PlantLogic together with the definition, and
        // PlantLogic returns the final answer.
        return PlantLogic.mayPlaceOn(definition, state, super.mayPlaceOn(state, level, pos));
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        PlantLogic.animateTick(definition, state, level, pos, random);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FloraTurretBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
            BlockEntityType<T> type) {
        // Only the server ticks turrets, so clients get null. The type check keeps this ticker and
        // its cast off any other block entity type.
        if (!level.isClientSide && type == FloraRegistry.TURRET_BE.get()) {
            return (lvl, pos, st, be) -> FloraTurretBlockEntity.serverTick((ServerLevel) lvl,
                    pos, st, (FloraTurretBlockEntity) be);
        }
        return null;
    }
}

// Stand-in for Minecraft's growing plant (vines, kelp): a column that grows from what it hangs or
// stands on in its growth direction.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBlock extends Block {
    protected final Direction growthDirection;
    protected final boolean scheduleFluidTicks;
    protected final VoxelShape shape;

    protected GrowingPlantBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape,
            boolean scheduleFluidTicks) {
        super(properties);
        this.growthDirection = growthDirection;
        this.shape = shape;
        this.scheduleFluidTicks = scheduleFluidTicks;
    }

    protected abstract GrowingPlantHeadBlock getHeadBlock();

    protected abstract Block getBodyBlock();

    /** A fresh head for a new plant. */
    public BlockState getStateForPlacement(LevelReader level) {
        return defaultBlockState();
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState next = context.getLevel().getBlockState(context.getClickedPos().relative(growthDirection));
        return next.is(getHeadBlock()) || next.is(getBodyBlock()) ? getBodyBlock().defaultBlockState()
                : getStateForPlacement(context.getLevel());
    }

    /** Attached against the growth direction: to its own kind, or to a sturdy face. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos attach = pos.relative(growthDirection.getOpposite());
        BlockState on = level.getBlockState(attach);
        return on.is(getHeadBlock()) || on.is(getBodyBlock()) || on.isFaceSturdy(level, attach, growthDirection);
    }

    /** A plant whose support went away breaks on its next scheduled tick. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.canSurvive(level, pos)) {
            level.destroyBlock(pos, true);
        }
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }
}

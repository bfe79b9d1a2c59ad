// Stand-in for Minecraft's growing plant body: the column behind the head; it becomes the head
// again when what grew past it is gone, and passes bone meal on to the head.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBodyBlock extends GrowingPlantBlock implements BonemealableBlock {
    protected GrowingPlantBodyBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape,
            boolean scheduleFluidTicks) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
    }

    @Override
    protected Block getBodyBlock() {
        return this;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
            BlockPos pos, BlockPos neighbourPos) {
        // Minecraft's body also schedules a water tick here when scheduleFluidTicks is set; this
        // stub never does, so the field has no effect on updates.
        if (direction == growthDirection.getOpposite() && !state.canSurvive(level, pos)) {
            level.scheduleTick(pos, this, 1);
        }
        if (direction == growthDirection && !neighbour.is(this) && !neighbour.is(getHeadBlock())) {
            return getHeadBlock().getStateForPlacement(level);
        }
        return state;
    }

    private BlockPos headPos(BlockGetterAccess level, BlockPos pos) {
        BlockPos p = pos;
        while (level.get(p.relative(growthDirection)).is(this)) {
            p = p.relative(growthDirection);
        }
        BlockPos head = p.relative(growthDirection);
        return level.get(head).is(getHeadBlock()) ? head : null;
    }

    private interface BlockGetterAccess {
        BlockState get(BlockPos pos);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        BlockPos head = headPos(level::getBlockState, pos);
        return head != null && getHeadBlock().isValidBonemealTarget(level, head, level.getBlockState(head));
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos head = headPos(level::getBlockState, pos);
        if (head != null) {
            getHeadBlock().performBonemeal(level, random, head, level.getBlockState(head));
        }
    }
}

// Stand-in for Minecraft's fence: a post that joins fences, gates and full faces beside it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FenceBlock extends CrossCollisionBlock {
    protected static final VoxelShape POST = Block.box(6.0D, 0.0D, 6.0D, 10.0D, 16.0D, 10.0D);

    public FenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return POST;
    }

    /** Another fence, a gate lying across the side, or a full face that isn't an exception. */
    @Override
    protected boolean connectsTo(BlockState neighbour, Direction direction, LevelAccessor level, BlockPos neighbourPos) {
        return neighbour.getBlock() instanceof FenceBlock
                || neighbour.getBlock() instanceof FenceGateBlock && FenceGateBlock.connectsToDirection(neighbour, direction)
                || !isExceptionForConnection(neighbour) && neighbour.isFaceSturdy(level, neighbourPos, direction.getOpposite());
    }
}

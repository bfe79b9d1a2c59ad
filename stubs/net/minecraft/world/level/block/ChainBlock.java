// Stand-in for Minecraft's chain: a thin pillar along its axis.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike Minecraft's chain, this one has no waterlogged state.
 */
public class ChainBlock extends RotatedPillarBlock {
    public ChainBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(AXIS)) {
            case X -> Block.box(0.0D, 6.5D, 6.5D, 16.0D, 9.5D, 9.5D);
            case Y -> Block.box(6.5D, 0.0D, 6.5D, 9.5D, 16.0D, 9.5D);
            case Z -> Block.box(6.5D, 6.5D, 0.0D, 9.5D, 9.5D, 16.0D);
        };
    }
}

// Stand-in for Minecraft's iron bars and glass panes: they join panes, bars, walls and full faces.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class IronBarsBlock extends CrossCollisionBlock {
    public IronBarsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean connectsTo(BlockState neighbour, Direction direction, LevelAccessor level, BlockPos neighbourPos) {
        // Walls are matched by class here, where Minecraft checks the walls block tag.
        return neighbour.getBlock() instanceof IronBarsBlock || neighbour.getBlock() instanceof WallBlock
                || !isExceptionForConnection(neighbour) && neighbour.isFaceSturdy(level, neighbourPos, direction.getOpposite());
    }
}

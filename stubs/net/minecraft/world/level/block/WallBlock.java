// Stand-in for Minecraft's wall: a post flag and a side height per horizontal neighbour.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

public class WallBlock extends Block {
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final EnumProperty<WallSide> NORTH_WALL = EnumProperty.create("north", WallSide.class);
    public static final EnumProperty<WallSide> EAST_WALL = EnumProperty.create("east", WallSide.class);
    public static final EnumProperty<WallSide> SOUTH_WALL = EnumProperty.create("south", WallSide.class);
    public static final EnumProperty<WallSide> WEST_WALL = EnumProperty.create("west", WallSide.class);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(UP, true).setValue(NORTH_WALL, WallSide.NONE)
                .setValue(EAST_WALL, WallSide.NONE).setValue(SOUTH_WALL, WallSide.NONE)
                .setValue(WEST_WALL, WallSide.NONE).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP, NORTH_WALL, EAST_WALL, WEST_WALL, SOUTH_WALL, WATERLOGGED);
    }

    /**
     * A side joins another wall, a pane or bars, a gate lying across it, or a full face that isn't an
     * exception; the post stands unless the wall runs straight through.
     */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
            BlockPos pos, BlockPos neighbourPos) {
        // Changes above or below leave the state as it is here, unlike Minecraft, where the block
        // above can raise the post and the side heights.
        if (!direction.getAxis().isHorizontal()) {
            return state;
        }
        boolean joins = neighbour.getBlock() instanceof WallBlock || neighbour.getBlock() instanceof IronBarsBlock
                || neighbour.getBlock() instanceof FenceGateBlock && FenceGateBlock.connectsToDirection(neighbour, direction)
                || !isExceptionForConnection(neighbour) && neighbour.isFaceSturdy(level, neighbourPos, direction.getOpposite());
        BlockState joined = state.setValue(switch (direction) {
            case NORTH -> NORTH_WALL;
            case EAST -> EAST_WALL;
            case SOUTH -> SOUTH_WALL;
            default -> WEST_WALL;
        }, joins ? WallSide.LOW : WallSide.NONE);
        boolean n = joined.getValue(NORTH_WALL) != WallSide.NONE;
        boolean e = joined.getValue(EAST_WALL) != WallSide.NONE;
        boolean s = joined.getValue(SOUTH_WALL) != WallSide.NONE;
        boolean w = joined.getValue(WEST_WALL) != WallSide.NONE;
        // The post drops only on a straight run here, while Minecraft also keeps it for a block
        // above that needs one.
        return joined.setValue(UP, !(n && s && !e && !w || e && w && !n && !s));
    }
}

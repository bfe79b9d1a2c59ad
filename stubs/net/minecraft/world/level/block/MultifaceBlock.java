// Stand-in for Minecraft's multiface block (lichen): a flag per face it covers.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike Minecraft, this stub has no survival check or face removal, so covered faces stay even
 * when nothing holds them.
 */
public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);

    static {
        FACES.put(Direction.DOWN, BlockStateProperties.DOWN);
        FACES.put(Direction.UP, BlockStateProperties.UP);
        FACES.put(Direction.NORTH, BlockStateProperties.NORTH);
        FACES.put(Direction.SOUTH, BlockStateProperties.SOUTH);
        FACES.put(Direction.WEST, BlockStateProperties.WEST);
        FACES.put(Direction.EAST, BlockStateProperties.EAST);
    }

    protected MultifaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState state = stateDefinition.any();
        for (BooleanProperty face : FACES.values()) {
            state = state.setValue(face, false);
        }
        registerDefaultState(state);
    }

    public static BooleanProperty getFaceProperty(Direction face) {
        return FACES.get(face);
    }

    public static boolean hasFace(BlockState state, Direction face) {
        BooleanProperty p = getFaceProperty(face);
        return state.hasProperty(p) && state.getValue(p);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        for (BooleanProperty face : FACES.values()) {
            builder.add(face);
        }
    }

    /** A thin sheet on each covered face. */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = Shapes.empty();
        for (Direction d : Direction.values()) {
            if (hasFace(state, d)) {
                shape = Shapes.or(shape, switch (d) {
                    case DOWN -> Block.box(0, 0, 0, 16, 1, 16);
                    case UP -> Block.box(0, 15, 0, 16, 16, 16);
                    case NORTH -> Block.box(0, 0, 0, 16, 16, 1);
                    case SOUTH -> Block.box(0, 0, 15, 16, 16, 16);
                    case WEST -> Block.box(0, 0, 0, 1, 16, 16);
                    case EAST -> Block.box(15, 0, 0, 16, 16, 16);
                });
            }
        }
        return shape;
    }
}

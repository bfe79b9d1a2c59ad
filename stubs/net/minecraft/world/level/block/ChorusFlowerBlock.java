// Stand-in for Minecraft's chorus flower and its plant generator; the flower stands as the stem does
// and breaks on the tick after it loses that.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's chorus flower, this one has no AGE property and no random growth; there, the
 * age limits how far a flower keeps growing.
 */
public class ChorusFlowerBlock extends Block {
    public ChorusFlowerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return ChorusPlantBlock.canChorusSurvive(state, level, pos);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
            BlockPos pos, BlockPos neighbourPos) {
        if (!state.canSurvive(level, pos)) {
            level.scheduleTick(pos, this, 1);
        }
        return state;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.canSurvive(level, pos)) {
            level.destroyBlock(pos, true);
        }
    }

    /**
     * Grows a chorus plant from {@code pos}: a stem of chorus_plant that climbs and branches
     * sideways (at most {@code maxHorizontalSpread} from the start), each branch ending in a
     * chorus_flower.
     */
    public static void generatePlant(LevelAccessor level, BlockPos pos, RandomSource random, int maxHorizontalSpread) {
        // Stems are placed in their default state, with no side connections; Minecraft's chorus
        // plant is given the connections it has to its neighbours.
        level.setBlock(pos, Blocks.CHORUS_PLANT.defaultBlockState(), Block.UPDATE_CLIENTS);
        growBranch(level, pos, random, pos, maxHorizontalSpread, 0);
    }

    private static void growBranch(LevelAccessor level, BlockPos branch, RandomSource random, BlockPos start, int spread,
            int depth) {
        int height = random.nextInt(4) + 1;
        if (depth == 0) {
            height++;
        }
        for (int i = 0; i < height; i++) {
            BlockPos up = branch.above(i + 1);
            if (!level.isEmptyBlock(up)) {
                return;
            }
            level.setBlock(up, Blocks.CHORUS_PLANT.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        BlockPos top = branch.above(height);
        boolean grew = false;
        if (depth < 4) {
            int branches = random.nextInt(4) + (depth == 0 ? 1 : 0);
            for (int i = 0; i < branches; i++) {
                Direction d = Direction.Plane.HORIZONTAL.stream().toList().get(random.nextInt(4));
                BlockPos side = top.relative(d);
                if (Math.abs(side.getX() - start.getX()) < spread && Math.abs(side.getZ() - start.getZ()) < spread
                        && level.isEmptyBlock(side) && level.isEmptyBlock(side.below())) {
                    grew = true;
                    level.setBlock(side, Blocks.CHORUS_PLANT.defaultBlockState(), Block.UPDATE_CLIENTS);
                    growBranch(level, side, random, start, spread, depth + 1);
                }
            }
        }
        if (!grew && level.isEmptyBlock(top.above())) {
            // The flower is placed in its default state, whereas Minecraft sets a generated flower
            // to its top age of 5 so that it grows no further.
            level.setBlock(top.above(), Blocks.CHORUS_FLOWER.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }
}

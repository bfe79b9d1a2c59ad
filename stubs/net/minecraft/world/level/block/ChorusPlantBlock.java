// Stand-in for Minecraft's chorus plant stem: it stands where its soil says so, else on chorus plant
// or end stone, and breaks on the tick after it loses that.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.TriState;

public class ChorusPlantBlock extends Block {
    public ChorusPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** The soil's answer first; then chorus plant or end stone below, or, as a branch, beside one that stands so. */
    static boolean canChorusSurvive(BlockState state, LevelReader level, BlockPos pos) {
        TriState soil = level.getBlockState(pos.below()).canSustainPlant(level, pos.below(), Direction.UP, state);
        if (!soil.isDefault()) {
            return soil.isTrue();
        }
        return onStem(level, pos) || Direction.Plane.HORIZONTAL.stream()
                .anyMatch(d -> level.getBlockState(pos.relative(d)).is(Blocks.CHORUS_PLANT) && onStem(level, pos.relative(d)));
    }

    private static boolean onStem(LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        return below.is(Blocks.CHORUS_PLANT) || below.is(Blocks.END_STONE);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return canChorusSurvive(state, level, pos);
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
}

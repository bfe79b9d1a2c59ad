// Stand-in for Minecraft's growing plant head: the tip that grows one cell at a time by age,
// leaving its body behind, and takes bone meal.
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
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantHeadBlock extends GrowingPlantBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_25;
    public static final int MAX_AGE = 25;
    private final double growPerTickProbability;

    protected GrowingPlantHeadBlock(BlockBehaviour.Properties properties, Direction growthDirection, VoxelShape shape,
            boolean scheduleFluidTicks, double growPerTickProbability) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
        this.growPerTickProbability = growPerTickProbability;
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    protected abstract boolean canGrowInto(BlockState state);

    protected abstract int getBlocksToGrowWhenBonemealed(RandomSource random);

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        return this;
    }

    @Override
    public BlockState getStateForPlacement(LevelReader level) {
        // Minecraft draws the age from the level's random source for any level; here a reader that
        // is not a Level always gives age 0.
        return defaultBlockState().setValue(AGE, level instanceof Level l ? l.random.nextInt(MAX_AGE) : 0);
    }

    /** Below the top age, with the head's chance, grows a new head into the next cell. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(AGE) < MAX_AGE && random.nextDouble() < growPerTickProbability) {
            BlockPos next = pos.relative(growthDirection);
            if (canGrowInto(level.getBlockState(next))) {
                level.setBlock(next, state.setValue(AGE, Math.min(state.getValue(AGE) + 1, MAX_AGE)), Block.UPDATE_ALL);
            }
        }
    }

    /** Grown over by its own kind, the head turns into body; losing its support, it breaks soon. */
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
            BlockPos pos, BlockPos neighbourPos) {
        // Unlike Minecraft, no water tick is scheduled when scheduleFluidTicks is set, so a
        // waterlogged head's fluid is not updated by this method.
        if (direction == growthDirection.getOpposite() && !state.canSurvive(level, pos)) {
            level.scheduleTick(pos, this, 1);
        }
        if (direction == growthDirection && (neighbour.is(this) || neighbour.is(getBodyBlock()))) {
            return getBodyBlock().defaultBlockState();
        }
        return state;
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return canGrowInto(level.getBlockState(pos.relative(growthDirection)));
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    /** Grows as many cells as getBlocksToGrowWhenBonemealed gives, while there is room. */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos next = pos.relative(growthDirection);
        int age = Math.min(state.getValue(AGE) + 1, MAX_AGE);
        int count = getBlocksToGrowWhenBonemealed(random);
        for (int i = 0; i < count && canGrowInto(level.getBlockState(next)); i++) {
            level.setBlock(next, state.setValue(AGE, age), Block.UPDATE_ALL);
            next = next.relative(growthDirection);
            age = Math.min(age + 1, MAX_AGE);
        }
    }
}

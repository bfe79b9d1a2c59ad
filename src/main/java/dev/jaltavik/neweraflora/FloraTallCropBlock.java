/*
 * Extends the mod's crop block with a PART state so one plant can stand up to three blocks tall.
 * Only the base, part 0, carries real age and takes random ticks; age 2 adds one block above it
 * and age 3 two. Both random ticks and bone meal go through grow(), which checks for room and
 * writes the base and its upper blocks together. basePos lets bone meal and harvest act on the
 * base from any part, and canSurvive keeps each upper part tied to a lower one.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A crop up to three blocks tall: part 0 is the growing base, parts 1 and 2 sit above it and hold
 * age 3. Only the base ticks; a harvest clears the upper parts — see {@link #afterHarvest}.
 */
public class FloraTallCropBlock extends FloraCropBlock {

    public static final IntegerProperty PART = IntegerProperty.create("part", 0, 2);

    /**
     * Upper parts use a centred 10x16x10 column, while the base keeps the parent crop's shape.
     */
    private static final VoxelShape UPPER_SHAPE = box(3, 0, 3, 13, 16, 13);

    public FloraTallCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seed,
                              boolean needsLight, FloraRealm realm) {
        super(properties, seed, needsLight, realm);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(PART);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return state.getValue(PART) > 0 ? UPPER_SHAPE : super.getShape(state, level, pos, ctx);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        int part = state.getValue(PART);
        if (part == 0) return super.canSurvive(state, level, pos);
        BlockState below = level.getBlockState(pos.below());
        // An upper part stands only on this block with a lower part number: part 2 on 1 or 0, part
        // 1 on 0.
        return below.is(this) && below.getValue(PART) < part;
    }

    /** Walks down from any part to the base. */
    @Override
    protected BlockPos basePos(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos p = pos;
        BlockState s = state;
        // The walk stops at the first block that is not this crop or is part 0; if the chain is
        // broken, the position of the foreign block is returned.
        while (s.is(this) && s.getValue(PART) > 0) {
            p = p.below();
            s = level.getBlockState(p);
        }
        return p;
    }

    /** Clears the upper parts after a harvest. */
    @Override
    protected void afterHarvest(ServerLevel level, BlockPos base) {
        // Only blocks that are still this crop are removed. UPDATE_CLIENTS skips neighbour
        // updates.
        for (int i = 1; i <= 2; i++) {
            if (level.getBlockState(base.above(i)).is(this)) {
                level.setBlock(base.above(i), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    }

    private BlockState upper(int part) {
        // Upper parts always carry age 3, whatever the base's age.
        return defaultBlockState().setValue(AGE_3, 3).setValue(PART, part);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Upper parts ignore ticks, so a plant ages once per base, not once per block.
        if (state.getValue(PART) != 0) return;
        // When needsLight is set, a raw brightness of 9 or more is needed; otherwise the crop
        // grows in the dark. Each tick that passes has a 1 in 6 chance to advance one stage.
        if (!needsLight() || level.getRawBrightness(pos, 0) >= 9) {
            int age = getAge(state);
            if (age < getMaxAge() && random.nextInt(6) == 0) {
                grow(level, pos, age + 1);
            }
        }
    }

    /** Sets the base to age next with the parts that age has; false where they have no room. */
    private boolean grow(ServerLevel level, BlockPos pos, int next) {
        if (next == 2) {
            // Age 2 needs an empty block above; the single upper block is written as part 2.
            if (!level.isEmptyBlock(pos.above())) return false;
            level.setBlock(pos, getStateForAge(2), Block.UPDATE_CLIENTS);
            level.setBlock(pos.above(), upper(2), Block.UPDATE_ALL);
        } else if (next == 3) {
            // Age 3 needs the age-2 upper block still in place and empty space two above. It then
            // renumbers that block to part 1 and puts part 2 on top.
            if (!level.getBlockState(pos.above()).is(this)) return false;
            if (!level.isEmptyBlock(pos.above(2))) return false;
            level.setBlock(pos, getStateForAge(3), Block.UPDATE_CLIENTS);
            level.setBlock(pos.above(), upper(1), Block.UPDATE_ALL);
            level.setBlock(pos.above(2), upper(2), Block.UPDATE_ALL);
        } else {
            // Other ages, such as 1, change the base alone.
            level.setBlock(pos, getStateForAge(next), Block.UPDATE_CLIENTS);
        }
        return true;
    }

    /** Bone meal on any part ages the base as the plain crop does, one stage at a time. */
    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // The check reads the base's age, so bone meal on a fully grown plant is refused from any
        // part.
        return !isMaxAge(level.getBlockState(basePos(state, level, pos)));
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos base = basePos(state, level, pos);
        int age = getAge(level.getBlockState(base));
        // The target is 2 to 5 stages ahead, capped at the maximum: age 0 with a roll of 1 aims
        // for 3. The loop stops at the first stage that grow refuses, so with no room above, the
        // base stays at age 1.
        int to = Math.min(getMaxAge(), age + 2 + random.nextInt(4));
        while (age < to && grow(level, base, ++age)) {
        }
    }
}

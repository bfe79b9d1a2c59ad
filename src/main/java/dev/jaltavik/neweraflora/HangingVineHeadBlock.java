/*
 * Lower tip of the hanging vine and the part that actually grows. The GrowingPlantHeadBlock logic
 * extends it downward, and the body block from its supplier fills in behind it. It shares the body
 * segment's survival rule for leaves above and its VineFx particle and contact hooks.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Tip of a hanging vine. Segments hang straight down and grow downward into air,
 * like vanilla weeping vines; bonemeal adds one to three segments. Also survives
 * directly under leaves.
 */
public class HangingVineHeadBlock extends GrowingPlantHeadBlock {

    /**
     * Covers only the top 7 pixels, so the tip is shorter than a full body segment.
     */
    private static final VoxelShape SHAPE = Block.box(4, 9, 4, 12, 16, 12);

    private final boolean lava;
    private final boolean particles;
    private final Supplier<Block> body;

    public HangingVineHeadBlock(BlockBehaviour.Properties properties, boolean lava, boolean particles,
            Supplier<Block> body) {
        // 0.1 is the per-random-tick chance that the tip grows.
        super(properties, Direction.DOWN, SHAPE, false, 0.1);
        this.lava = lava;
        this.particles = particles;
        this.body = body;
    }

    @Override
    public MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected Block getBodyBlock() {
        // Resolved lazily through the supplier, so the body block only needs to exist when this is
        // first called.
        return body.get();
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Same leaves-above support rule as the body segment.
        if (level.getBlockState(pos.above()).is(BlockTags.LEAVES)) {
            return true;
        }
        return super.canSurvive(state, level, pos);
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        // Only air is accepted, so water, lava or any solid block below stops growth.
        return state.isAir();
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        // nextInt(3) yields 0 to 2, and adding 1 gives the 1-to-3 segment range.
        return random.nextInt(3) + 1;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // true tells VineFx this is the tip; body segments pass false.
        if (particles) VineFx.drip(level, pos, random, lava, true);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        VineFx.touch(lava, level, entity);
    }
}

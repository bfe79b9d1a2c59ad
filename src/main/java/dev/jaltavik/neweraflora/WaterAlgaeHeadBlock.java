/*
 * The tip of an upward-growing plant that lives in water: it grows into water sources, and each
 * growth leaves a block from the supplied body below it. A count of the unbroken body column under
 * the tip checks both random-tick growth and bone meal against maxGrowth. Placement checks for a
 * source of the fluid the block reports, so a subclass reporting lava needs lava instead.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * The growing tip of a water alga. It grows up through water sources with chance {@code growth}
 * per random tick or by bone meal until the plant is {@code maxGrowth} blocks tall.
 */
public class WaterAlgaeHeadBlock extends GrowingPlantHeadBlock implements LiquidBlockContainer {
    private final int maxGrowth;
    private final Supplier<Block> body;

    public WaterAlgaeHeadBlock(BlockBehaviour.Properties properties, double growth, int maxGrowth, Supplier<Block> body) {
        // Grows upward, with a full-width box 9 sixteenths tall as its shape, and growth passed to
        // the base as the chance per random tick.
        super(properties, Direction.UP, Block.box(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D), true, growth);
        this.maxGrowth = maxGrowth;
        this.body = body;
    }

    @Override
    public MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected Block getBodyBlock() {
        // The body block is fetched from the supplier on each call, never stored.
        return body.get();
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        return state.is(Blocks.WATER) && state.getFluidState().isSource();
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        // Bone meal adds exactly one block per use.
        return 1;
    }

    /** Placed only into a source of its own fluid. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return context.getLevel().getFluidState(context.getClickedPos()).is(getFluidState(defaultBlockState()).getType())
                ? super.getStateForPlacement(context) : null;
    }

    private boolean belowMaxGrowth(LevelReader level, BlockPos pos) {
        // The tip counts as 1, then each body block straight below adds 1, stopping at the first
        // other block. Example: maxGrowth 3 with two body blocks below gives height 3, which is
        // not below 3, so there is no growth; with one body block the height is 2 and growth goes
        // on.
        int height = 1;
        while (level.getBlockState(pos.below(height)).is(getBodyBlock())) {
            height++;
        }
        return height < maxGrowth;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The cap is checked before the base tick, so a plant at its cap never grows from random
        // ticks.
        if (belowMaxGrowth(level, pos)) {
            super.randomTick(state, level, pos, random);
        }
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Height is checked first, so a plant at its cap is refused as a bone meal target.
        return belowMaxGrowth(level, pos) && super.isValidBonemealTarget(level, pos, state);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.WATER.getSource(false);
    }

    /**
     * Refuses liquid, since the block already reports a water source.
     */
    @Override
    public boolean canPlaceLiquid(Player player, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return false;
    }

    @Override
    public boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        return false;
    }
}

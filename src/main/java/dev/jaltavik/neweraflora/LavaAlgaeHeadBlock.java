package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** The growing tip of a lava alga. It grows up through lava sources with chance {@code growth}. */
public class LavaAlgaeHeadBlock extends GrowingPlantHeadBlock implements LiquidBlockContainer {
    private final Supplier<Block> body;

    public LavaAlgaeHeadBlock(BlockBehaviour.Properties properties, double growth, Supplier<Block> body) {
        super(properties, Direction.UP, Block.box(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D), true, growth);
        this.body = body;
    }

    @Override
    public MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected Block getBodyBlock() {
        return body.get();
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        return state.is(Blocks.LAVA) && state.getFluidState().isSource();
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        return 1;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.LAVA.getSource(false);
    }

    @Override
    public boolean canPlaceLiquid(Player player, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return false;
    }

    @Override
    public boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        return false;
    }
}

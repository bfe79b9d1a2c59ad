package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/** The growing tip of the ether alga, which grows up through ender water. */
public class EtherAlgaeHeadBlock extends GrowingPlantHeadBlock implements LiquidBlockContainer {
    private static final double GROWTH = 0.14D;

    public EtherAlgaeHeadBlock(BlockBehaviour.Properties properties) {
        super(properties, Direction.UP, Block.box(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D), true, GROWTH);
    }

    @Override
    public MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected Block getBodyBlock() {
        return FloraRegistry.ETHER_ALGAE_BODY.get();
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        return state.getFluidState().isSource() && state.getFluidState().getType() == FloraFluids.ENDER_WATER.get()
                && state.is(FloraFluids.ENDER_WATER_BLOCK.get());
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        return 1;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return FloraFluids.ENDER_WATER.get().getSource(false);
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

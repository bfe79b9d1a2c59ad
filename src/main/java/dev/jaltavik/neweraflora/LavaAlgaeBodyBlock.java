package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantBodyBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;

/** The stem of a lava alga, standing in lava below its head. */
public class LavaAlgaeBodyBlock extends GrowingPlantBodyBlock implements LiquidBlockContainer {
    private final Supplier<Block> head;

    public LavaAlgaeBodyBlock(BlockBehaviour.Properties properties, Supplier<Block> head) {
        super(properties, Direction.UP, Shapes.block(), true);
        this.head = head;
    }

    @Override
    public MapCodec<? extends GrowingPlantBodyBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        return (GrowingPlantHeadBlock) head.get();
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

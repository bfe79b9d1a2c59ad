/*
 * Stem block of a plant column that grows upward. GrowingPlantBodyBlock supplies the growth and
 * head/body behaviour. This class supplies the head block, a full-cube shape and fluid handling
 * that keeps the block reading as water.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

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

/**
 * Body segment of the water algae column, growing upward. It always reports a water source as its
 * fluid and refuses any liquid placement, so the column stays submerged. The head block is
 * supplied lazily.
 */
public class WaterAlgaeBodyBlock extends GrowingPlantBodyBlock implements LiquidBlockContainer {
    /**
     * The supplier is resolved on each getHeadBlock call, so the head block can be created after
     * this one.
     */
    private final Supplier<Block> head;

    public WaterAlgaeBodyBlock(BlockBehaviour.Properties properties, Supplier<Block> head) {
        super(properties, Direction.UP, Shapes.block(), true);
        this.head = head;
    }

    @Override
    public MapCodec<? extends GrowingPlantBodyBlock> codec() {
        // The unit codec holds no fields and decodes to this very instance.
        return MapCodec.unit(this);
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        // The cast throws ClassCastException if the supplier returns a block that is not a
        // GrowingPlantHeadBlock.
        return (GrowingPlantHeadBlock) head.get();
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // The state is ignored, so every state reports a non-falling water source.
        return Fluids.WATER.getSource(false);
    }

    @Override
    public boolean canPlaceLiquid(Player player, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // Returning false here and in placeLiquid means no fluid can be poured into or placed in
        // this block.
        return false;
    }

    @Override
    public boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        return false;
    }
}

/*
 * A two-block plant that reports a still water source in both halves and refuses poured liquid.
 * Placement needs water sources in the clicked cell and in the one above. The ground needs a
 * sturdy top face and must not be magma. The upper half's placement and survival come from the
 * base two-block plant.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** A two-block grass under water, both halves in water, on a sturdy floor. */
public class TallWaterGrassBlock extends DoublePlantBlock implements LiquidBlockContainer {
    public TallWaterGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Magma is ruled out even though its top face is sturdy.
        return state.isFaceSturdy(level, pos, Direction.UP) && !state.is(Blocks.MAGMA_BLOCK);
    }

    /** Placed only where this cell and the one above hold water sources. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        // is(Fluids.WATER) matches only the source type, so flowing water in either cell returns
        // null and refuses placement.
        return context.getLevel().getFluidState(pos).is(Fluids.WATER)
                && context.getLevel().getFluidState(pos.above()).is(Fluids.WATER) ? super.getStateForPlacement(context) : null;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Returned for every state, both halves alike, so the plant's cells always read as water.
        return Fluids.WATER.getSource(false);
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

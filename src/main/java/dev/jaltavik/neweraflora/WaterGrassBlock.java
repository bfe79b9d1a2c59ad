/*
 * A one-block bush that reports a still water source and refuses poured liquid, with an outline
 * height set per instance. Placement needs a source of the fluid it reports in the clicked cell,
 * so a subclass reporting lava needs lava. The floor below must have a sturdy top face and must
 * not be magma.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A one-block grass under water, {@code heightPx} sixteenths tall, on a sturdy floor. */
public class WaterGrassBlock extends BushBlock implements LiquidBlockContainer {
    /**
     * Built once per instance from heightPx and shared by all its states.
     */
    private final VoxelShape shape;

    public WaterGrassBlock(BlockBehaviour.Properties properties, double heightPx) {
        super(properties);
        // Example: heightPx 12 gives a box from 2 to 14 across x and z and 0 to 12 up, in
        // sixteenths.
        this.shape = Block.box(2.0D, 0.0D, 2.0D, 14.0D, heightPx, 14.0D);
    }

    @Override
    public MapCodec<? extends BushBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Magma is ruled out even though its top face is sturdy.
        return state.isFaceSturdy(level, pos, Direction.UP) && !state.is(Blocks.MAGMA_BLOCK);
    }

    /** Placed only into a source of its own fluid. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The default state's fluid gives the target; for this class that is Fluids.WATER, the
        // source type, so flowing water returns null and refuses placement.
        return context.getLevel().getFluidState(context.getClickedPos()).is(getFluidState(defaultBlockState()).getType())
                ? super.getStateForPlacement(context) : null;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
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

/*
 * A two-block plant with a WATERLOGGED flag: placement copies water from the clicked cell, and a
 * waterlogged half reports a still water source. Ground and water rules come from ShorePlants. The
 * lower half must pass both the inherited survival check and ShorePlants.atWater, while the upper
 * half passes the inherited check alone.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** A two-block shore plant (reeds, cattails) on shore ground at the water's edge or in shallow water. */
public class ShoreDoublePlantBlock extends DoublePlantBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public ShoreDoublePlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // setValue here relies on createBlockStateDefinition having added WATERLOGGED while the
        // base constructor built the states; the default is dry.
        registerDefaultState(defaultBlockState().setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The super call adds HALF; without it the state would lose its two halves.
        super.createBlockStateDefinition(builder);
        builder.add(WATERLOGGED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        // The base returns null when the plant does not fit; that null is passed on so placement
        // is refused.
        return state == null ? null : copyWaterloggedFrom(context.getLevel(), context.getClickedPos(), state);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return ShorePlants.shoreGround(state);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (state.getValue(HALF) == DoubleBlockHalf.UPPER) {
            return super.canSurvive(state, level, pos);
        }
        // Example: a lower half at y 64 on sand, with water beside the sand at y 63, passes
        // atWater and stays.
        return super.canSurvive(state, level, pos) && ShorePlants.atWater(level, pos);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}

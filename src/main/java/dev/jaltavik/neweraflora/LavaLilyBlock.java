/*
 * Lily-pad block whose placement test looks at fluid instead of the block state. The fluid at the
 * given support position must be a lava source, and the position directly above it must hold no
 * fluid.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class LavaLilyBlock extends WaterlilyBlock {
    public LavaLilyBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        FluidState below = level.getFluidState(pos), above = level.getFluidState(pos.above());
        return below.is(FluidTags.LAVA) && below.isSource() && above.isEmpty();
    }
}

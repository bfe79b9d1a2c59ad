package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** The ether lily, a pad that floats on ender water (and on water), as LavaLilyBlock floats on lava. */
public class EtherLilyBlock extends WaterlilyBlock {
    public EtherLilyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        FluidState below = level.getFluidState(pos), above = level.getFluidState(pos.above());
        return (below.getType() == FloraFluids.ENDER_WATER.get() || below.is(FluidTags.WATER))
                && below.isSource() && above.isEmpty();
    }
}

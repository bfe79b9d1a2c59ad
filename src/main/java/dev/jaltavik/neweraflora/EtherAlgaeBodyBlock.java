package dev.jaltavik.neweraflora;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** The stem of the ether alga: a water alga's stem, standing in ender water below its head. */
public class EtherAlgaeBodyBlock extends WaterAlgaeBodyBlock {
    public EtherAlgaeBodyBlock(BlockBehaviour.Properties properties) {
        super(properties, () -> FloraRegistry.ETHER_ALGAE_HEAD.get());
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return FloraFluids.ENDER_WATER.get().getSource(false);
    }
}

/*
 * Growing tip of the ether alga, built on WaterAlgaeHeadBlock with its own growth constant and the
 * ether alga body as its stem. It may grow only into ender water source blocks, and it reports an
 * ender water source as its own fluid.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** The growing tip of the ether alga, which grows up through ender water. */
public class EtherAlgaeHeadBlock extends WaterAlgaeHeadBlock {
    private static final double GROWTH = 0.14D;

    public EtherAlgaeHeadBlock(BlockBehaviour.Properties properties) {
        super(properties, GROWTH, Integer.MAX_VALUE, () -> FloraRegistry.ETHER_ALGAE_BODY.get());
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        // Flowing ender water and every other block stop the growth.
        return state.is(FloraFluids.ENDER_WATER_BLOCK.get()) && state.getFluidState().isSource();
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return FloraFluids.ENDER_WATER.get().getSource(false);
    }
}

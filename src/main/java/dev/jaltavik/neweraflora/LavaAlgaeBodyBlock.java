/*
 * A water-alga stem that reports a still lava source as its fluid, so it stands in lava;
 * everything else, including its tie to the supplied head block, is inherited.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** The stem of a lava alga: a water alga's stem, standing in lava. */
public class LavaAlgaeBodyBlock extends WaterAlgaeBodyBlock {
    public LavaAlgaeBodyBlock(BlockBehaviour.Properties properties, Supplier<Block> head) {
        super(properties, head);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.LAVA.getSource(false);
    }
}

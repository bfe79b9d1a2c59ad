/*
 * A water-alga tip moved to lava: it grows only into lava sources and reports lava as its fluid.
 * Through the inherited placement check, which uses that fluid, it can be placed only into a lava
 * source.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** The growing tip of a lava alga: it grows up through lava sources with chance {@code growth}. */
public class LavaAlgaeHeadBlock extends WaterAlgaeHeadBlock {
    public LavaAlgaeHeadBlock(BlockBehaviour.Properties properties, double growth, Supplier<Block> body) {
        // Integer.MAX_VALUE as the height cap means the inherited height count never halts growth.
        super(properties, growth, Integer.MAX_VALUE, body);
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        return state.is(Blocks.LAVA) && state.getFluidState().isSource();
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.LAVA.getSource(false);
    }
}

/*
 * A water grass recast for lava, 12 sixteenths tall, that reports a lava source as its fluid, so
 * the inherited placement check asks for a lava source.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** A one-block grass in lava, on a sturdy floor: a water grass standing in lava. */
public class LavaGrassBlock extends WaterGrassBlock {
    public LavaGrassBlock(BlockBehaviour.Properties properties) {
        super(properties, 12.0D);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Any block with a sturdy top face serves, magma included, unlike the water grass rule.
        return state.isFaceSturdy(level, pos, Direction.UP);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        return Fluids.LAVA.getSource(false);
    }
}

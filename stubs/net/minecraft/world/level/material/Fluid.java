// Stand-in for Minecraft's fluid kind.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this, 0, false);

    public FluidState defaultFluidState() {
        return defaultState;
    }

    /** NeoForge's fluid type of this fluid. */
    public abstract FluidType getFluidType();

    /** The block that stands for this fluid state in the world. */
    public abstract BlockState createLegacyBlock(FluidState state);

    @Override
    public String toString() {
        return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}";
    }
}

// Stand-in for NeoForge's own registrations: the fluid types of empty, water and lava.
package net.neoforged.neoforge.common;

import net.neoforged.neoforge.fluids.FluidType;

/**
 * Water and lava here lack the library's sounds, light, density and temperature settings.
 */
public final class NeoForgeMod {
    public static final FluidType EMPTY_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air"));
    public static final FluidType WATER_TYPE = new FluidType(FluidType.Properties.create()
            .descriptionId("block.minecraft.water").canConvertToSource(true).supportsBoating(true)
            .canExtinguish(true).canDrown(true));
    public static final FluidType LAVA_TYPE = new FluidType(FluidType.Properties.create()
            .descriptionId("block.minecraft.lava"));

    private NeoForgeMod() {
    }
}

// Stand-in for Minecraft's ItemBlockRenderTypes: remembers which render layer each fluid is drawn in.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.material.Fluid;

public final class ItemBlockRenderTypes {
    private static final Map<Fluid, RenderType> FLUID_LAYERS = new ConcurrentHashMap<>();

    private ItemBlockRenderTypes() {}

    public static void setRenderLayer(Fluid fluid, RenderType type) {
        FLUID_LAYERS.put(Objects.requireNonNull(fluid, "fluid"), Objects.requireNonNull(type, "type"));
    }

    /** The layer set for the fluid, or null if none was set. */
    public static RenderType getRenderLayer(Fluid fluid) {
        return FLUID_LAYERS.get(fluid);
    }
}

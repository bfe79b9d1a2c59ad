// Stand-in for NeoForge's RegisterClientExtensionsEvent: collects client extensions for fluid types.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event {
    private final Map<FluidType, IClientFluidTypeExtensions> fluidTypes = new LinkedHashMap<>();

    public RegisterClientExtensionsEvent() {}

    /** Attaches the extensions to every given fluid type. */
    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) {
        Objects.requireNonNull(extensions, "extensions");
        for (FluidType type : types) {
            fluidTypes.put(Objects.requireNonNull(type, "type"), extensions);
        }
    }

    /** The extensions registered for the fluid type, or null. */
    public IClientFluidTypeExtensions getFluidType(FluidType type) {
        return fluidTypes.get(type);
    }
}

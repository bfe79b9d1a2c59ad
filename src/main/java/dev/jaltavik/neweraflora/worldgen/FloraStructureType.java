/*
 * Registers the two structure types under the "neweraflora" namespace, each backed by its
 * structure class's CODEC so that structure definitions can be decoded from data. Both structure
 * classes return these holders from type(), so calling get() only works after STRUCTURE_TYPES has
 * registered.
 */
package dev.jaltavik.neweraflora.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** StructureType registry for {@link FloraStructure} and {@link EndBridgeStructure}. */
public final class FloraStructureType {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES = DeferredRegister.create(Registries.STRUCTURE_TYPE, "neweraflora");

    public static final DeferredHolder<StructureType<?>, StructureType<FloraStructure>> NEH_STRUCTURE =
            STRUCTURE_TYPES.register("neh_structure", () -> () -> FloraStructure.CODEC);

    public static final DeferredHolder<StructureType<?>, StructureType<EndBridgeStructure>> END_BRIDGE =
            STRUCTURE_TYPES.register("end_bridge", () -> () -> EndBridgeStructure.CODEC);

    private FloraStructureType() {}
}

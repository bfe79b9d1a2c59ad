// Stand-in for Minecraft's built-in registries. The vanilla blocks, items and fluids are
// registered when their holder classes load; the mod's entries arrive through the registry events.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Fluid> FLUID = new Registry<>(Registries.FLUID, ResourceLocation.withDefaultNamespace("empty"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<Feature<?>> FEATURE = new Registry<>(Registries.FEATURE, null);
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = new Registry<>(Registries.STRUCTURE_TYPE, null);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = new Registry<>(Registries.STRUCTURE_PIECE, null);

    private BuiltInRegistries() {
    }

    /**
     * Every registry, NeoForge's fluid types included, in an order under which each registry's
     * entries find those they read: the order the host fires their registry events in.
     */
    public static List<Registry<?>> all() {
        return List.of(NeoForgeRegistries.FLUID_TYPES, FLUID, BLOCK, ITEM, ENTITY_TYPE, BLOCK_ENTITY_TYPE,
                CREATIVE_MODE_TAB, FEATURE, STRUCTURE_TYPE, STRUCTURE_PIECE);
    }

    /** The registry named by {@code name}, or null. */
    public static Registry<?> byKey(ResourceLocation name) {
        for (Registry<?> registry : all()) {
            if (registry.key().location().equals(name)) {
                return registry;
            }
        }
        return null;
    }
}

// Stand-in for Minecraft's loading of data-driven registries: the configured features under
// data/<ns>/worldgen/configured_feature/, each decoded by its feature type's codec, and the structures under
// data/<ns>/worldgen/structure/, each decoded by its structure type's codec.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Only the configured feature and structure registries are filled here, while the game loads every
 * data-driven registry, such as biomes.
 */
public final class RegistryDataLoader {
    private RegistryDataLoader() {
    }

    public static RegistryAccess load() {
        RegistryAccess access = new RegistryAccess();
        Registry<ConfiguredFeature<?, ?>> features = new Registry<>(Registries.CONFIGURED_FEATURE, null);
        for (Map.Entry<ResourceLocation, List<JsonElement>> e : ResourceManager.listResources("worldgen/configured_feature").entrySet()) {
            List<JsonElement> files = e.getValue();
            features.register(e.getKey(), decodeConfiguredFeature(files.get(files.size() - 1).getAsJsonObject()));
        }
        access.add(features);
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE, null);
        for (Map.Entry<ResourceLocation, List<JsonElement>> e : ResourceManager.listResources("worldgen/structure").entrySet()) {
            List<JsonElement> files = e.getValue();
            structures.register(e.getKey(), decodeStructure(files.get(files.size() - 1).getAsJsonObject()));
        }
        access.add(structures);
        return access;
    }

    /** {"type": "ns:feature", "config": {...}}, the config read by the feature's codec. */
    public static ConfiguredFeature<?, ?> decodeConfiguredFeature(JsonObject json) {
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        Feature<?> feature = BuiltInRegistries.FEATURE.getOptional(type)
                .orElseThrow(() -> new IllegalStateException("Unknown feature type " + type));
        // A missing config becomes an empty object here; the game's codec requires the config
        // field and fails without it.
        return configure(feature, json.has("config") ? json.get("config") : new JsonObject());
    }

    /** {"type": "ns:structure_type", ...}, the whole object read by the structure type's codec. */
    private static Structure decodeStructure(JsonObject json) {
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        StructureType<?> structureType = BuiltInRegistries.STRUCTURE_TYPE.getOptional(type)
                .orElseThrow(() -> new IllegalStateException("Unknown structure type " + type));
        return structureType.codec().decode(json).getOrThrow();
    }

    private static <FC extends FeatureConfiguration> ConfiguredFeature<FC, Feature<FC>> configure(Feature<FC> feature, JsonElement config) {
        return new ConfiguredFeature<>(feature, feature.configCodec().parse(config).getOrThrow());
    }
}

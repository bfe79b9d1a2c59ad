// Stand-in for Minecraft's tag loading: binds each data/<ns>/tags/<kind>/*.json of the classpath to
// its registry; "values" entries are ids or "#ns:tag" references, "replace" is not used.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class TagLoader {
    private TagLoader() {
    }

    /** Loads the tags of {@code registry} from the folder tags/{@code kind}; returns how many tags. */
    public static <T> int load(Registry<T> registry, String kind) {
        Map<ResourceLocation, List<JsonElement>> files = ResourceManager.listResources("tags/" + kind);
        for (ResourceLocation id : files.keySet()) {
            registry.bindTag(TagKey.create(registry.key(), id), resolve(registry, files, id, new HashSet<>()));
        }
        return files.size();
    }

    private static <T> List<T> resolve(Registry<T> registry, Map<ResourceLocation, List<JsonElement>> files,
            ResourceLocation id, Set<ResourceLocation> seen) {
        List<T> values = new ArrayList<>();
        if (!seen.add(id)) {
            return values;
        }
        List<T> bound = registry.get(TagKey.create(registry.key(), id))
                .map(set -> set.stream().map(h -> h.value()).toList()).orElse(List.of());
        values.addAll(bound);
        for (JsonElement file : files.getOrDefault(id, List.of())) {
            // A "replace" flag is ignored and every pack's values merge; in the game, replace
            // drops earlier packs' values.
            for (JsonElement entry : file.getAsJsonObject().getAsJsonArray("values")) {
                String text = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                if (text.startsWith("#")) {
                    values.addAll(resolve(registry, files, ResourceLocation.parse(text.substring(1)), seen));
                } else {
                    // An entry with "required": false still throws when unknown; the game skips
                    // it.
                    T value = registry.getOptional(ResourceLocation.parse(text))
                            .orElseThrow(() -> new IllegalStateException("Tag " + id + " names unknown entry " + text));
                    values.add(value);
                }
            }
        }
        return values;
    }
}

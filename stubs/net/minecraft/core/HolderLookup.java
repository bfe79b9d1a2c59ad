// Stand-in for Minecraft's holder lookup: finds registered entries and tags of one registry.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface HolderLookup<T> {
    Optional<Holder<T>> get(ResourceKey<T> key);

    Optional<HolderSet<T>> get(TagKey<T> tag);

    Stream<ResourceLocation> listElementIds();

    /** Lookups for every registry, as handed to loading and saving code. */
    interface Provider {
        <T> HolderLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);
    }
}

// Stand-in for Minecraft's registry: ids to values in registration order, with tags loaded from
// data. A defaulted registry answers unknown ids with its default entry.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderLookup<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * There is no frozen check here, so registering works at any time, while Minecraft's registry
     * throws once it is frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** The value, or the default entry (null without one) for an unknown id. */
    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id != null || defaultId == null ? id : defaultId;
    }

    public Set<ResourceLocation> keySet() {
        // This returns the live key set, so removals from it reach byId, while Minecraft hands out
        // an unmodifiable view.
        return byId.keySet();
    }

    public int size() {
        return byId.size();
    }

    public Stream<T> stream() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }

    /** Adds values to a tag: the host's tag loading. */
    public void bindTag(TagKey<T> tag, List<T> values) {
        tags.computeIfAbsent(tag.location(), k -> new LinkedHashSet<>()).addAll(values);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        Set<T> members = tags.get(tag.location());
        return members != null && members.contains(value);
    }

    @Override
    public Optional<Holder<T>> get(ResourceKey<T> id) {
        return getOptional(id.location()).map(Holder::direct);
    }

    @Override
    public Optional<HolderSet<T>> get(TagKey<T> tag) {
        Set<T> members = tags.get(tag.location());
        if (members == null) {
            return Optional.empty();
        }
        List<Holder<T>> holders = new ArrayList<>();
        for (T value : members) {
            holders.add(Holder.direct(value));
        }
        return Optional.of(new HolderSet<>(holders));
    }

    @Override
    public Stream<ResourceLocation> listElementIds() {
        return byId.keySet().stream();
    }
}

// Stand-in for Minecraft's holder set: the members of a tag.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public record HolderSet<T>(List<Holder<T>> holders) {
    public Stream<Holder<T>> stream() {
        return holders.stream();
    }

    public int size() {
        return holders.size();
    }
}

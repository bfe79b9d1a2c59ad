// Stand-in for Minecraft's integer block state property (min to max).
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    /**
     * Bounds go unchecked here, while Minecraft rejects a min below zero or a max not above min.
     */
    private IntegerProperty(String name, int min, int max) {
        super(name);
        List<Integer> all = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            all.add(i);
        }
        values = Collections.unmodifiableList(all);
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }

    @Override
    public List<Integer> getPossibleValues() {
        return values;
    }

    @Override
    public String getName(Integer value) {
        return value.toString();
    }
}

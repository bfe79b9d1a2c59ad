// Stand-in for Minecraft's state definition: every combination of a block's property values,
// each one BlockState, built once per block.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final List<BlockState> states = new ArrayList<>();
    private final Map<List<Object>, BlockState> byValues = new HashMap<>();

    private StateDefinition(Block owner, List<Property<?>> properties) {
        this.properties = List.copyOf(properties);
        List<List<Object>> combos = new ArrayList<>();
        combos.add(new ArrayList<>());
        for (Property<?> property : properties) {
            List<List<Object>> next = new ArrayList<>();
            for (List<Object> combo : combos) {
                for (Object value : property.getPossibleValues()) {
                    List<Object> longer = new ArrayList<>(combo);
                    longer.add(value);
                    next.add(longer);
                }
            }
            combos = next;
        }
        for (List<Object> combo : combos) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (int i = 0; i < properties.size(); i++) {
                values.put(properties.get(i), (Comparable<?>) combo.get(i));
            }
            BlockState state = new BlockState(owner, values, this);
            states.add(state);
            byValues.put(combo, state);
        }
    }

    @SuppressWarnings("unchecked")
    public S any() {
        return (S) states.get(0);
    }

    public Collection<Property<?>> getProperties() {
        return properties;
    }

    public Property<?> getProperty(String name) {
        for (Property<?> p : properties) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    BlockState with(BlockState from, Property<?> property, Comparable<?> value) {
        List<Object> combo = new ArrayList<>();
        for (Property<?> p : properties) {
            // Properties are matched by identity here and in the state maps, unlike Minecraft,
            // whose Property defines equals, so an equal property made by a separate create call
            // is accepted there.
            combo.add(p == property ? value : from.getValue(p));
        }
        BlockState state = byValues.get(combo);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + from.getBlock());
        }
        return state;
    }

    public static final class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) {
            this.owner = owner;
        }

        /**
         * Only duplicate names are checked here, while Minecraft also throws for names or value
         * names outside lowercase letters, digits and underscores.
         */
        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> p : added) {
                for (Property<?> existing : properties) {
                    if (existing.getName().equals(p.getName())) {
                        throw new IllegalArgumentException("Duplicate property " + p.getName() + " on " + owner);
                    }
                }
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>(owner, properties);
        }
    }
}

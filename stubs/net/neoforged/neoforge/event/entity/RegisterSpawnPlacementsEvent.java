// Stand-in for NeoForge's spawn placement event: keeps, per entity type, the predicates mods add
// and how they combine with the vanilla rule; the host asks them when a mob would spawn.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    private final Map<EntityType<?>, List<Registered<?>>> predicates = new HashMap<>();

    public enum Operation { AND, OR, REPLACE }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }

    private record Registered<T extends Entity>(SpawnPredicate<T> predicate, Operation operation) {
    }

    public <T extends Entity> void register(EntityType<T> type, SpawnPredicate<T> predicate, Operation operation) {
        predicates.computeIfAbsent(type, k -> new ArrayList<>()).add(new Registered<>(predicate, operation));
    }

    /** Whether the type may spawn: the vanilla answer combined with each registered predicate in turn. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> boolean checkSpawn(EntityType<T> type, boolean vanilla, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        boolean result = vanilla;
        for (Registered<?> r : predicates.getOrDefault(type, List.of())) {
            boolean own = ((SpawnPredicate<T>) r.predicate()).test(type, level, spawnType, pos, random);
            result = switch (r.operation()) {
                case AND -> result && own;
                case OR -> result || own;
                case REPLACE -> own;
            };
        }
        return result;
    }
}

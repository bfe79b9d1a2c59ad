// Stand-in for Minecraft's scheduled ticks: what is due where, run by the level's tick.
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;
import net.minecraft.core.BlockPos;

public final class LevelTickAccess<T> {
    private final LongSupplier clock;
    private final List<Scheduled<T>> pending = new ArrayList<>();

    public LevelTickAccess(LongSupplier clock) {
        this.clock = clock;
    }

    public record Scheduled<T>(BlockPos pos, T type, long due) {
    }

    public boolean hasScheduledTick(BlockPos pos, T type) {
        for (Scheduled<T> s : pending) {
            if (s.pos().equals(pos) && s.type() == type) {
                return true;
            }
        }
        return false;
    }

    public void schedule(BlockPos pos, T type, int delay) {
        if (!hasScheduledTick(pos, type)) {
            pending.add(new Scheduled<>(pos.immutable(), type, clock.getAsLong() + delay));
        }
    }

    /** Removes and returns the ticks due at {@code time}, earliest first. */
    public List<Scheduled<T>> takeDue(long time) {
        List<Scheduled<T>> due = new ArrayList<>();
        pending.removeIf(s -> {
            if (s.due() <= time) {
                due.add(s);
                return true;
            }
            return false;
        });
        // Ties keep scheduling order; Minecraft also orders by tick priority, which this stub
        // lacks.
        due.sort((a, b) -> Long.compare(a.due(), b.due()));
        return due;
    }
}

/*
 * Stores a sparse block layout over a w×d footprint, mapping packed (x,y,z) keys to block spec
 * strings, and a second map of container contents under the same keys. Writes are clipped to the
 * footprint and to y from -8 to 100. cells() unpacks the keys and returns them sorted bottom-up
 * for placement.
 */
package dev.jaltavik.neweraflora.gen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 3D буфер блочек: разреженное хранилище {(x,y,z) → строка-спецификация блока}
 * (формат для BlockStateParser: {@code oak_fence}, {@code water},
 * {@code oak_door[half=lower]} …).
 */
public final class Bp {

    public final int w, d;
    /**
     * Grows to one above the highest y written and starts at 1, so an empty buffer still reports
     * height 1.
     */
    public int h = 1;
    private final Map<Integer, String> blocks = new HashMap<>();
    private final Map<Integer, String> contents = new HashMap<>();

    public Bp(int w, int d) { this.w = w; this.d = d; }

    private static int key(int x, int y, int z) {
        // Packs x and z into 10 bits each and y+8 from bit 20 up, so x and z stay distinct only
        // below 1024; key(3, 0, 5) = 3 + 5·1024 + 8·1048576 = 8393731.
        return (x & 0x3FF) | ((z & 0x3FF) << 10) | ((y + 8) << 20);
    }

    public boolean inside(int x, int z) { return x >= 0 && z >= 0 && x < w && z < d; }

    public void set(int x, int y, int z, String spec) {
        // Out-of-range writes are dropped silently, and the y window keeps y+8 non-negative inside
        // the key.
        if (!inside(x, z) || y < -8 || y > 100) return;
        blocks.put(key(x, y, z), spec);
        if (y + 1 > h) h = y + 1;
    }

    public void setIfAbsent(int x, int y, int z, String spec) {
        if (!has(x, y, z)) set(x, y, z, spec);
    }

    public boolean has(int x, int y, int z) { return blocks.containsKey(key(x, y, z)); }

    public String get(int x, int y, int z) { return blocks.get(key(x, y, z)); }

    public void remove(int x, int y, int z) { blocks.remove(key(x, y, z)); }

    public void fill(int x0, int y0, int z0, int x1, int y1, int z1, String spec) {
        for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
            for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++)
                    set(x, y, z, spec);
    }

    /** «minecraft:coal:2» — предзаполнение контейнера при размещении */
    public void put(int x, int y, int z, String item) { contents.put(key(x, y, z), item); }

    public record Cell(int x, int y, int z, String spec) {}

    public List<Cell> cells() {
        List<Cell> out = new ArrayList<>(blocks.size());
        for (var e : blocks.entrySet()) {
            int k = e.getKey();
            // Reverses key(): the low 10 bits are x, the next 10 are z, and the bits from 20 up
            // minus 8 give y.
            out.add(new Cell(k & 0x3FF, (k >> 20 & 0xFFF) - 8, (k >> 10) & 0x3FF, e.getValue()));
        }
        // Sorting by y first yields lower layers before the blocks that rest on them.
        out.sort(Comparator.comparingInt(Cell::y).thenComparingInt(Cell::x).thenComparingInt(Cell::z));
        return out;
    }

    /** содержимое контейнера по (лок.x, y, лок.z) или null */
    public String contentsAt(int x, int y, int z) { return contents.get(key(x, y, z)); }

    public int size() { return blocks.size(); }
}

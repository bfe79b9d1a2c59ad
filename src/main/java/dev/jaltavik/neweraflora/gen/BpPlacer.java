/*
 * Writes a Bp into a level at an origin in three passes over the same bottom-up cell list. The
 * first pass sets every cell's state with neighbour shape updates suppressed. The second
 * recomputes connection shapes for fences, walls, panes, stairs and similar blocks against their
 * now-final neighbours. The third fills the container block entities that have a contents entry.
 * An optional bounding box skips any cell outside it in every pass.
 */
package dev.jaltavik.neweraflora.gen;

import java.util.List;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Runtime-размещение Bp в зоне структуры: снизу вверх, по слоям Y (опоры
 * раньше стен), с обновлением форм соединений (заборы/стены/панели/ступени —
 * через updateShape).
 */
public final class BpPlacer {

    /**
     * Block tag that resolveModded draws its random crop from, with wheat used when the tag is
     * absent or empty.
     */
    public static final TagKey<Block> MODDED_CROPS = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("newerahorticulture", "modded_crops"));

    private BpPlacer() {}

    public static void place(LevelAccessor level, BlockPos origin, Bp bp, RandomSource rnd) {
        place(level, origin, bp, rnd, null);
    }

    /**
     * @param clip зона структуры (bbox) — ячейки и содержимое контейнеров вне нее
     *             пропускаются, чтобы не стирать блоки соседних структур.
     */
    public static void place(LevelAccessor level, BlockPos origin, Bp bp, RandomSource rnd, BoundingBox clip) {
        // The block lookup lets specs be parsed against the level's registries, and it also
        // supplies the tag contents for "@mod:" cells.
        HolderLookup<Block> lookup = level.holderLookup(Registries.BLOCK);
        // pass 1: blocks (без обновления форм соседей — все updateShape позже,
        // во втором проходе)
        for (Bp.Cell c : bp.cells()) {
            BlockPos p = origin.offset(c.x(), c.y(), c.z());
            if (!inside(p, clip)) continue;
            String s = c.spec();
            // Specs starting with "@mod:" pick a random tagged crop, and all others go through the
            // vanilla block state parser.
            BlockState st = s.startsWith("@mod:")
                    ? resolveModded(lookup, s, rnd)
                    : parseState(lookup, s);
            // An unparsable spec becomes air rather than aborting the placement.
            if (st == null) st = Blocks.AIR.defaultBlockState();
            // UPDATE_KNOWN_SHAPE stops neighbours from reshaping against half-placed layers, which
            // is why pass 2 is needed.
            level.setBlock(p, st, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        }
        // pass 2: обновить соединения соединяемых блоков (заборы/стены/панели/…).
        for (Bp.Cell c : bp.cells()) {
            BlockPos p = origin.offset(c.x(), c.y(), c.z());
            if (!inside(p, clip)) continue;
            BlockState s = level.getBlockState(p);
            // Only blocks whose registry path matches needsShapeUpdate are reshaped, so plain
            // blocks keep the state from pass 1.
            if (s.isAir() || !needsShapeUpdate(s)) continue;
            BlockState upd = s;
            // Folds updateShape over all six directions, so each side sees the state already
            // adjusted for the earlier sides.
            for (Direction d : Direction.values()) {
                BlockPos np = p.relative(d);
                BlockState ns = level.getBlockState(np);
                upd = upd.updateShape(d, ns, level, p, np);
            }
            // The reference comparison avoids a redundant write when no side changed the state.
            if (upd != s) level.setBlock(p, upd, Block.UPDATE_CLIENTS);
            BlockState after = level.getBlockState(p);
            // A fence still connected on no horizontal side while a connectable block is next to
            // it is rewritten from air with UPDATE_ALL, so it gets a full placement and neighbour
            // update.
            if (isDisconnected(after) && hasAdjacentConnectable(level, p)) {
                // забор без соединений рядом с соединяемым блоком: переставить
                // через воздух с полным обновлением, чтобы соединения пересчитались
                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_INVISIBLE);
                level.setBlock(p, after, Block.UPDATE_ALL);
            }
        }
        // pass 3: предзаполнение контейнеров
        for (Bp.Cell c : bp.cells()) {
            // Contents are looked up only at positions that hold a block in the buffer, so a put()
            // entry on an empty cell is never placed.
            String spec = bp.contentsAt(c.x(), c.y(), c.z());
            if (spec == null) continue;
            BlockPos p = origin.offset(c.x(), c.y(), c.z());
            if (!inside(p, clip)) continue;
            var be = level.getBlockEntity(p);
            if (!(be instanceof Container cont)) continue;
            // The last colon separates the count, so "minecraft:coal:2" gives id "minecraft:coal"
            // and count 2, while "coal:2" gives "coal".
            int colon = spec.lastIndexOf(':');
            // Without a usable separator nothing is inserted, but the block entity is still marked
            // changed.
            if (colon <= 0) {
                be.setChanged();
                continue;
            }
            String itemId = spec.substring(0, colon);
            int count = 1;
            try {
                // A count that is not a number keeps the default of 1, so "minecraft:coal" is read
                // as item "minecraft" with count 1.
                count = Integer.parseInt(spec.substring(colon + 1));
            } catch (Exception ignored) {
            }
            // Bare ids default to the minecraft namespace, so "coal" resolves to minecraft:coal.
            ResourceLocation rl = itemId.contains(":")
                    ? ResourceLocation.parse(itemId)
                    : ResourceLocation.fromNamespaceAndPath("minecraft", itemId);
            Item item = BuiltInRegistries.ITEM.get(rl);
            int left = count;
            // Fills empty slots in order and never merges into occupied ones; any amount left
            // after the last slot is dropped.
            for (int i = 0; i < cont.getContainerSize() && left > 0; i++) {
                if (!cont.getItem(i).isEmpty()) continue;
                // Caps each slot at the item's stack size, so 70 coal becomes 64 in one slot and 6
                // in the next.
                int n = Math.min(left, item.getDefaultInstance().getMaxStackSize());
                cont.setItem(i, new ItemStack(item, n));
                left -= n;
            }
            be.setChanged();
        }
    }

    private static boolean inside(BlockPos p, BoundingBox clip) {
        return clip == null || clip.isInside(p);
    }

    private static boolean hasAdjacentConnectable(LevelAccessor level, BlockPos p) {
        for (Direction d : Direction.values()) {
            BlockState n = level.getBlockState(p.relative(d));
            if (!n.isAir() && needsShapeUpdate(n)) return true;
        }
        return false;
    }

    private static boolean isDisconnected(BlockState s) {
        String path = BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath();
        // Only fences count here and fence gates are excluded, so every other block reports false.
        if (!path.contains("fence") || path.contains("gate")) return false;
        for (Direction d : Direction.values()) {
            if (!d.getAxis().isHorizontal()) continue;
            // Looks for a boolean property named after the horizontal direction (north, east,
            // south or west), and any true one means the fence is connected.
            Property<?> prop =
                    s.getProperties().stream().filter(
                            p -> p.getName().equals(d.getName())
                                    && p instanceof BooleanProperty)
                            .findFirst().orElse(null);
            if (prop != null && s.getValue(
                    (BooleanProperty) prop)) return false;
        }
        return true;
    }

    private static BlockState parseState(HolderLookup<Block> lookup, String spec) {
        try {
            return BlockStateParser.parseForBlock(lookup, spec, false).blockState();
        } catch (Exception e) {
            return null;
        }
    }

    /** @mod:…[:age%] — случайный блок из #newerahorticulture:modded_crops (иначе пшеница),
     *  возраст = процент от максимального значения age. */
    private static BlockState resolveModded(HolderLookup<Block> lookup, String spec, RandomSource rnd) {
        // "@mod:x:75" splits into three parts with 75 as the percentage, and with no third part
        // the percentage stays 50.
        String[] parts = spec.split(":");
        int pct = 50;
        if (parts.length >= 3) {
            try {
                pct = Integer.parseInt(parts[2]);
            } catch (Exception ignored) {
            }
        }
        List<Block> pool = lookup.get(MODDED_CROPS)
                .map(h -> h.stream().map(Holder::value).toList()).orElse(List.of());
        // The crop is picked uniformly from the tag's entries using the placement's random source.
        Block b = pool.isEmpty() ? Blocks.WHEAT : pool.get(rnd.nextInt(pool.size()));
        BlockState st = b.defaultBlockState();
        for (Property<?> p : st.getProperties()) {
            if (p.getName().equals("age")
                    && p instanceof IntegerProperty ip) {
                // Takes the highest value the first "age" property allows, so wheat's 0..7 gives
                // 7.
                int max = ip.getPossibleValues().stream().mapToInt(i -> i).max().orElse(0);
                // Rounds the percentage of max: for wheat, 50 gives round(3.5) = 4, 75 gives
                // round(5.25) = 5, and out-of-range percentages are clamped to 0..max.
                int age = (int) Math.round(max * (pct / 100.0));
                st = st.setValue(ip, Math.max(0, Math.min(max, age)));
                break;
            }
        }
        return st;
    }

    private static boolean needsShapeUpdate(BlockState s) {
        String path = BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath();
        // Substring tests on the registry path also match blocks such as plain glass and any
        // modded id containing these words.
        return path.contains("fence") || path.contains("wall") || path.contains("pane")
                || path.contains("stairs") || path.contains("glass") || path.contains("bars");
    }
}

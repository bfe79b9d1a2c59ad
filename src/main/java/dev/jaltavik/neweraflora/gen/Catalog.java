/*
 * Builds and serves a fixed catalog of farm definitions: all() generates the whole list on first
 * use, get() and count() read it, and blueprint() turns one definition into a Bp through Gen.build
 * and caches it. Generation makes 160 field farms first and then the special families in a fixed
 * order, with consecutive ids. Each entry is built by base() plus field() or special(), and both
 * of those finish with fill(), which sets fence, water, extras, spawn group and name. Every random
 * choice comes from java.util.Random, seeded either by a constant or by the entry's own seed, so
 * the same code gives the same catalog. Reordering calls or draws shifts every later value.
 */
package dev.jaltavik.neweraflora.gen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Каталог ферм. Детерминированно: один и тот же идентификатор всегда
 * даёт один и тот же чертёж (сид выводится из идентификатора). Не трогайте
 * порядок — от него зависят идентификаторы.
 *
 * Баланс (по диапазонам идентификаторов):
 *   1-160   полевые фермы, 6 ступеней богатства (0..5)
 *   161-290 особые семейства (см. {@link #special})
 *
 * Богатство — это не только размер. От него зависят забор, вода,
 * хозпостройки и освещение.
 */
public final class Catalog {

    /**
     * Null until all() first succeeds; only the synchronized all() reads or writes it.
     */
    private static List<Def> ALL;
    /**
     * Blueprints keyed by id, filled lazily by blueprint(). An out-of-range id returns before
     * touching the map, so only valid ids are stored.
     */
    private static final Map<Integer, Bp> CACHE = new ConcurrentHashMap<>();

    /** Полный каталог, упорядоченный по id (1..count()). Потокобезопасно. */
    public static synchronized List<Def> all() {
        // Lazy init runs under the class lock, so concurrent first callers wait instead of
        // generating twice. Afterwards every caller gets the same unmodifiable list.
        if (ALL == null) ALL = generate();
        return ALL;
    }

    public static Def get(int id) {
        List<Def> a = all();
        // Ids are 1-based: id 1 maps to index 0 and id count() maps to the last index. An id of 0,
        // a negative id or one past the end gives null rather than an exception.
        return (id < 1 || id > a.size()) ? null : a.get(id - 1);
    }

    public static int count() { return all().size(); }

    /** Готовый чертёж фермы id (кэшируется). */
    public static Bp blueprint(int id) {
        Def d = get(id);
        if (d == null) return null;
        // The lambda captures d, so Gen.build works on the definition looked up above. Later calls
        // with the same id return the cached Bp without rebuilding it.
        return CACHE.computeIfAbsent(id, i -> Gen.build(d));
    }

    // ----------------------------------------------------------------- словари

    static final Def.Wood[] WOODS = {
            Def.Wood.OAK, Def.Wood.SPRUCE, Def.Wood.BIRCH, Def.Wood.JUNGLE,
            Def.Wood.ACACIA, Def.Wood.DARK_OAK, Def.Wood.MANGROVE, Def.Wood.CHERRY,
            Def.Wood.BAMBOO
    };

    /**
     * base() picks an entry by (idx*3 + id) % 11, so adding, removing or reordering entries
     * changes the wall of existing ids.
     */
    static final String[] WALLS = {"cobblestone_wall", "mossy_cobblestone_wall", "stone_brick_wall",
            "mossy_stone_brick_wall", "brick_wall", "sandstone_wall", "mud_brick_wall", "deepslate_brick_wall",
            "andesite_wall", "granite_wall", "diorite_wall"};

    /**
     * base() picks an entry by (idx + id) % 6, with the same effect on existing ids if this list
     * changes.
     */
    static final String[] LAMPS = {"glowstone", "shroomlight", "ochre_froglight", "verdant_froglight",
            "pearlescent_froglight", "sea_lantern"};

    // ------------------------------------------------ полевые фермы: 160 шт.

    /** Колода посевов полевых ферм; число повторов типа задаёт его долю. */
    static final Def.Crop[] FIELD_CROPS = {
            Def.Crop.WHEAT, Def.Crop.WHEAT, Def.Crop.WHEAT, Def.Crop.WHEAT, Def.Crop.WHEAT, Def.Crop.WHEAT,
            Def.Crop.CARROT, Def.Crop.CARROT, Def.Crop.CARROT, Def.Crop.CARROT,
            Def.Crop.POTATO, Def.Crop.POTATO, Def.Crop.POTATO, Def.Crop.POTATO,
            Def.Crop.BEETROOT, Def.Crop.BEETROOT, Def.Crop.BEETROOT,
            Def.Crop.MIXED, Def.Crop.MIXED, Def.Crop.MIXED,
            Def.Crop.MELON, Def.Crop.MELON, Def.Crop.MELON,
            Def.Crop.PUMPKIN, Def.Crop.PUMPKIN, Def.Crop.PUMPKIN,
            Def.Crop.FLOWERS, Def.Crop.FLOWERS,
            Def.Crop.HERBS,
            Def.Crop.SWEET_BERRY,
            Def.Crop.TORCHFLOWER, Def.Crop.PITCHER,
            Def.Crop.MODDED, Def.Crop.MODDED, Def.Crop.MODDED,
            Def.Crop.SAPLINGS,
            Def.Crop.SUGAR_CANE, Def.Crop.SUGAR_CANE,
            Def.Crop.BAMBOO,
            Def.Crop.CACTUS,
    };

    /** Богатство 0..5 по 160 полевым фермам: 30+30+32+28+22+18. */
    private static List<Def> generate() {
        List<Def> out = new ArrayList<>();

        // One Random shuffles the deck and then the tiers. The second shuffle continues the same
        // stream, so swapping the two shuffles or adding a draw between them reorders both.
        Random shuf = new Random(20260617L);
        // FIELD_CROPS holds 40 cards. With 160 fields dealt by i % 40 below, each card is used
        // exactly four times, so the six WHEAT cards always give 24 wheat fields whatever the
        // shuffle.
        List<Def.Crop> deck = new ArrayList<>(Arrays.asList(FIELD_CROPS));
        Collections.shuffle(deck, shuf);

        // классы: 0 нищие .. 5 богатейшие
        int[] fieldTiers = {0, 30, 1, 30, 2, 32, 3, 28, 4, 22, 5, 18};
        List<Integer> tiers = new ArrayList<>();
        // Expands the (tier, count) pairs into thirty 0s, thirty 1s, thirty-two 2s and so on. The
        // counts must total 160, or tiers.get(i) below fails.
        for (int i = 0; i < fieldTiers.length; i += 2)
            for (int k = 0; k < fieldTiers[i + 1]; k++) tiers.add(fieldTiers[i]);
        Collections.shuffle(tiers, shuf);

        for (int i = 0; i < 160; i++) {
            int id = out.size() + 1;
            // Field i takes tier i and card i % 40 independently, so crop and wealth are not tied
            // together. The index i also drives the wood, wall, lamp and shape choices.
            out.add(field(id, tiers.get(i), deck.get(i % deck.size()), i));
        }

        // ------------------------------------------------- семейство: сады 20
        add(out, Def.Family.ORCHARD, 20,
                new int[]{0, 1, 1, 2, 2, 2, 3, 3, 4, 5});
        // ------------------------------------------------ семейство: кусты 12
        add(out, Def.Family.BERRY, 12, new int[]{0, 1, 1, 2, 2, 3, 3, 4});
        // --------------------------------------------- семейство: тростниковые 16
        add(out, Def.Family.CANE, 16, new int[]{0, 1, 1, 2, 2, 3, 3, 4, 5});
        // --------------------------------------------- семейство: пустынные/кактусовые 8
        add(out, Def.Family.CACTUS, 8, new int[]{0, 1, 2, 2, 3, 4});
        // --------------------------------------------- семейство: грибоферма 10
        add(out, Def.Family.MUSHROOM, 10, new int[]{0, 1, 2, 2, 3, 4, 5});
        // --------------------------------------------- семейство: теплицы 14
        add(out, Def.Family.GREENHOUSE, 14, new int[]{1, 2, 3, 3, 4, 4, 5, 5});
        // --------------------------------------------- семейство: террасы-рисовые 16
        add(out, Def.Family.TERRACE, 16, new int[]{0, 1, 2, 2, 3, 3, 4, 5});
        // --------------------------------------------- семейство: зиккураты 14
        add(out, Def.Family.RAISED, 14, new int[]{0, 1, 1, 2, 2, 3, 3, 4, 5});
        // --------------------------------------------- семейство: виноградники 10
        add(out, Def.Family.VINEYARD, 10, new int[]{0, 1, 2, 2, 3, 4, 5});
        // --------------------------------------------- семейство: цветы+улья 10
        add(out, Def.Family.APIARY, 10, new int[]{1, 2, 2, 3, 3, 4, 5});
        // ------------------------------------------------ семейство: экзотика 10
        add(out, Def.Family.EXOTIC, 10, new int[]{1, 2, 2, 3, 3, 4, 5});

        // контроль: идентификаторы сквозные
        for (int i = 0; i < out.size(); i++)
            if (out.get(i).id != i + 1) throw new IllegalStateException("id mismatch");

        // Overrides run after the id check, and the list is wrapped read-only right after them.
        // The catalog then holds 160 field entries and 140 special entries, 300 in all.
        applyOverrides(out);
        return Collections.unmodifiableList(out);
    }

    /**
     * Appends n entries of one family with consecutive ids, walking tierCycle. For example,
     * ORCHARD's 20 entries pass its 10-value cycle twice, giving two entries at tier 0, four at
     * tier 1, six at tier 2, four at tier 3, two at tier 4 and two at tier 5. The idx counter
     * restarts at 0 for each family.
     */
    private static void add(List<Def> out, Def.Family f, int n, int[] tierCycle) {
        for (int i = 0; i < n; i++) {
            int id = out.size() + 1;
            out.add(special(id, f, tierCycle[i % tierCycle.length], i));
        }
    }

    /**
     * Sets the fields that every family shares. The seed depends only on id, so an entry's variant
     * does not depend on the rest of the catalog, while wood, wall and lamp also depend on idx.
     */
    private static Def base(int id, Def.Family f, int tier, int idx) {
        Def d = new Def();
        d.id = id;
        d.family = f;
        d.tier = tier;
        // Long multiplication wraps on overflow, which keeps the seed deterministic. field() and
        // special() reseed with seed+1 and seed+2, so their draws do not replay this stream.
        d.seed = id * 0x9E3779B97F4A7C15L + 12345L;
        Random r = new Random(d.seed);
        // Range 0..999; EXOTIC entries later overwrite it with idx.
        d.variant = r.nextInt(1000);
        d.modIndex = idx;
        // For example, id 1 with idx 0 gives wood index 1 (SPRUCE), wall index 1 and lamp index 1.
        d.wood = WOODS[(idx * 5 + id) % WOODS.length];
        d.wall = WALLS[(idx * 3 + id) % WALLS.length];
        d.lamp = LAMPS[(idx + id) % LAMPS.length];
        return d;
    }

    // ---------------------------------------------------------------- поле

    private static Def field(int id, int tier, Def.Crop crop, int idx) {
        // base() fixes tier, wood, wall and lamp. Everything below draws from r in a fixed order:
        // shape, width, depth, then the tier-dependent draws. Adding or moving a draw changes
        // every later field of this farm.
        Def d = base(id, Def.Family.FIELD, tier, idx);
        Random r = new Random(d.seed + 1);
        d.crop = crop;

        // форма — по номеру, классу и сиду
        d.shape = Shape.values()[(idx * 5 + tier * 3 + r.nextInt(3)) % Shape.values().length];
        if (crop == Def.Crop.CACTUS) {
            // кактус — всегда пустынный климат
            d.climate = Def.HOT;
        } else {
            d.climate = crop.climate;
        }

        // площадь — по классу
        int[][] sz = {{3, 5}, {4, 8}, {6, 12}, {8, 16}, {10, 20}, {12, 24}};
        // For example, tier 2 gives lo 6 and hi 12, so nextInt(7) yields widths and depths of
        // 6..12; tier 5 gives 12..24.
        int lo = sz[tier][0], hi = sz[tier][1];
        d.w = lo + r.nextInt(hi - lo + 1);
        d.d = lo + r.nextInt(hi - lo + 1);
        if (d.shape == Shape.RING || d.shape == Shape.PLOTS || d.shape == Shape.COMB
                || d.shape == Shape.CROSS || d.shape == Shape.Z) {
            // These floors and the 7x7 floors below only raise the drawn size and never shrink it.
            d.w = Math.max(d.w, 9);
            d.d = Math.max(d.d, 9);
        }
        if (d.shape == Shape.DIAMOND || d.shape == Shape.OCTAGON || d.shape == Shape.BLOB
                || d.shape == Shape.OVAL) {
            d.w = Math.max(d.w, 7);
            d.d = Math.max(d.d, 7);
        }
        // крошечные фермы нищих участков
        if (tier == 0 && r.nextInt(3) == 0) {
            // About a third of tier 0 fields are redrawn to 2..4 per side, replacing the earlier
            // size and shape. The nextInt(3) is drawn only for tier 0, so it shifts later draws
            // only for those fields.
            d.w = 2 + r.nextInt(3);
            d.d = 2 + r.nextInt(3);
            d.shape = r.nextBoolean() ? Shape.L : Shape.RECT;
            // An L needs both sides at least 3 here. The L check below then raises any L to at least 4x4,
            // including these tiny ones.
            if (d.w < 3 || d.d < 3) d.shape = Shape.RECT;
        }
        if (d.shape == Shape.L && (d.w < 4 || d.d < 4)) { d.w = Math.max(d.w, 4); d.d = Math.max(d.d, 4); }
        // дыни/тыквы — крупные: с ними поднимаем минимум
        if (crop == Def.Crop.MELON || crop == Def.Crop.PUMPKIN) {
            // The crop floors come after the shape floors and also only raise values. A tiny 2x2
            // tier 0 melon field therefore ends at least 5x5.
            d.w = Math.max(d.w, 5); d.d = Math.max(d.d, 5);
        }
        // кактус: поднимаем минимум и обходимся без делянок
        if (crop == Def.Crop.CACTUS) {
            d.w = Math.max(d.w, 5); d.d = Math.max(d.d, 5);
            // Cactus fields turn PLOTS and COMB into RECT; every other shape is kept.
            if (d.shape == Shape.PLOTS || d.shape == Shape.COMB) d.shape = Shape.RECT;
        }
        // тростник/бамбук — свой минимум размера
        if (crop == Def.Crop.SUGAR_CANE) { d.w = Math.max(d.w, 7); d.d = Math.max(d.d, 5); }
        // A sugar cane field ends at least 7 wide and 5 deep, and a bamboo field at least 6x6,
        // even if it started as a tiny plot.
        if (crop == Def.Crop.BAMBOO) { d.w = Math.max(d.w, 6); d.d = Math.max(d.d, 6); }

        // иногда второй посев (crop2)
        if (tier >= 2 && r.nextInt(4) == 0 && crop.ordinal() <= Def.Crop.PUMPKIN.ordinal()
                && crop != Def.Crop.MIXED) {
            // смешанный участок с сопутствующей культурой или цветами
            Def.Crop[] second = {Def.Crop.WHEAT, Def.Crop.CARROT, Def.Crop.POTATO,
                    Def.Crop.BEETROOT, Def.Crop.FLOWERS};
            // The 1-in-4 draw is taken only for tier 2 and up, and the ordinal test depends on the
            // declaration order of Def.Crop.
            d.crop2 = second[r.nextInt(second.length)];
            // A duplicate pick becomes FLOWERS, so crop2 differs from crop unless crop is FLOWERS
            // itself.
            if (d.crop2 == d.crop) d.crop2 = Def.Crop.FLOWERS;
        }

        // fill() continues the same r, so its fence, water and extras draws depend on how many
        // draws came before it.
        fill(d, r);
        return d;
    }

    // ------------------------------------------------------- особые семейства

    private static Def special(int id, Def.Family f, int tier, int idx) {
        // Follows the same pattern as field(), but seeded with seed+2 and using a larger size
        // table.
        Def d = base(id, f, tier, idx);
        Random r = new Random(d.seed + 2);

        // у специальных ферм размеры шире и сдвинуты вверх
        int[][] sz = {{4, 7}, {5, 9}, {7, 12}, {9, 16}, {11, 20}, {13, 24}};
        int lo = sz[tier][0], hi = sz[tier][1];
        // Tier 0 draws 4..7 per side; tier 5 draws 13..24.
        d.w = lo + r.nextInt(hi - lo + 1);
        d.d = lo + r.nextInt(hi - lo + 1);
        d.shape = Shape.RECT;

        switch (f) {
            case ORCHARD -> {
                d.crop = Def.Crop.SAPLINGS;
                // pickShape weights every argument equally, so a shape listed twice, as RECT is
                // for CANE, RAISED and VINEYARD, is twice as likely.
                d.shape = pickShape(r, Shape.RECT, Shape.OVAL, Shape.OCTAGON, Shape.L, Shape.BLOB,
                        Shape.DIAMOND, Shape.TRIANGLE);
                d.w = Math.max(d.w, 8); d.d = Math.max(d.d, 8);
            }
            case BERRY -> {
                d.crop = Def.Crop.SWEET_BERRY;
                d.shape = pickShape(r, Shape.RECT, Shape.OVAL, Shape.L, Shape.BLOB, Shape.OCTAGON);
                d.climate = Def.TEMPERATE | Def.COLD;
                d.w = Math.max(d.w, 5); d.d = Math.max(d.d, 5);
            }
            case CANE -> {
                // One cane farm in five grows bamboo, which later sends it to the BAMBOO spawn
                // group.
                d.crop = r.nextInt(5) == 0 ? Def.Crop.BAMBOO : Def.Crop.SUGAR_CANE;
                d.shape = pickShape(r, Shape.RECT, Shape.RECT, Shape.OCTAGON, Shape.L, Shape.U, Shape.OVAL);
                d.climate = Def.HOT | Def.TEMPERATE;
                d.w = Math.max(d.w, 7); d.d = Math.max(d.d, 6);
            }
            case CACTUS -> {
                d.crop = Def.Crop.CACTUS;
                d.shape = pickShape(r, Shape.RECT, Shape.OVAL, Shape.OCTAGON, Shape.DIAMOND);
                d.climate = Def.HOT;
                d.w = Math.max(d.w, 6); d.d = Math.max(d.d, 6);
            }
            case MUSHROOM -> {
                d.crop = Def.Crop.MUSHROOM;
                d.wood = r.nextBoolean() ? Def.Wood.SPRUCE : Def.Wood.DARK_OAK;
                // Clamped at both ends to 5..13, whereas the other families only get a floor.
                d.w = Math.max(5, Math.min(d.w, 13)); d.d = Math.max(5, Math.min(d.d, 13));
            }
            case GREENHOUSE -> {
                Def.Crop[] hc = {Def.Crop.WHEAT, Def.Crop.CARROT, Def.Crop.POTATO, Def.Crop.MIXED,
                        Def.Crop.TORCHFLOWER, Def.Crop.PITCHER, Def.Crop.FLOWERS, Def.Crop.MELON,
                        Def.Crop.SWEET_BERRY, Def.Crop.BEETROOT, Def.Crop.MODDED};
                // Crops rotate by idx, not by r. With 14 entries and 11 crops, greenhouses 11, 12
                // and 13 repeat WHEAT, CARROT and POTATO.
                d.crop = hc[idx % hc.length];
                // Width is clamped to 6..17 and depth to 6..15.
                d.w = Math.max(6, Math.min(d.w, 17)); d.d = Math.max(6, Math.min(d.d, 15));
            }
            case TERRACE -> {
                Def.Crop[] tc = {Def.Crop.WHEAT, Def.Crop.CARROT, Def.Crop.POTATO, Def.Crop.BEETROOT,
                        Def.Crop.MIXED, Def.Crop.SWEET_BERRY, Def.Crop.MODDED};
                d.crop = tc[idx % tc.length];
                d.w = Math.max(8, d.w); d.d = Math.max(9, d.d);
                // вода террас задаётся здесь, fill её не меняет
                d.water = (idx % 3 == 0) ? Def.Water.NONE : Def.Water.LINES;
            }
            case RAISED -> {
                Def.Crop[] zc = {Def.Crop.CARROT, Def.Crop.POTATO, Def.Crop.BEETROOT, Def.Crop.WHEAT,
                        Def.Crop.MIXED, Def.Crop.HERBS, Def.Crop.FLOWERS, Def.Crop.TORCHFLOWER,
                        Def.Crop.MODDED};
                // The crop rotates by idx over nine crops, so RAISED entries 9..13 repeat the
                // first five.
                d.crop = zc[idx % zc.length];
                d.shape = pickShape(r, Shape.RECT, Shape.RECT, Shape.L, Shape.U, Shape.OCTAGON, Shape.TRIANGLE);
                d.w = Math.max(d.w, 8); d.d = Math.max(d.d, 9);
            }
            case VINEYARD -> {
                d.crop = Def.Crop.SWEET_BERRY;
                d.shape = pickShape(r, Shape.RECT, Shape.RECT, Shape.L, Shape.OCTAGON, Shape.TRIANGLE);
                d.w = Math.max(d.w, 7); d.d = Math.max(d.d, 9);
                d.climate = Def.HOT | Def.TEMPERATE;
            }
            case APIARY -> {
                d.crop = Def.Crop.FLOWERS;
                d.shape = pickShape(r, Shape.RECT, Shape.OVAL, Shape.BLOB, Shape.DIAMOND, Shape.CROSS, Shape.OCTAGON);
                d.w = Math.max(d.w, 7); d.d = Math.max(d.d, 7);
                d.climate = Def.TEMPERATE;
            }
            case EXOTIC -> {
                d.crop = Def.Crop.HERBS;
                d.shape = pickShape(r, Shape.RECT, Shape.OVAL, Shape.OCTAGON, Shape.BLOB, Shape.DIAMOND);
                d.w = Math.max(d.w, 7); d.d = Math.max(d.d, 7);
                // экзотика: варьируем материал под тему
                d.variant = idx;
                // Among the ten EXOTIC entries, idx 0 gets CRIMSON and idx 5 gets WARPED. Since
                // variant equals idx, these same two are the ones computeGroup sends to NETHER and
                // cropLabel gives its first label.
                if (idx % 5 == 0) d.wood = (idx % 2 == 0) ? Def.Wood.CRIMSON : Def.Wood.WARPED;
                if (idx % 5 == 1) d.wood = Def.Wood.JUNGLE;
                // Themes 3 and 4 (idx % 5) are limited to hot and temperate climates; the rest get
                // Def.ALL.
                d.climate = (idx % 5 == 3 || idx % 5 == 4) ? Def.HOT | Def.TEMPERATE : Def.ALL;
            }
            default -> {
            }
        }
        // fill() reads family, crop, tier and variant as set above and builds the name and spawn
        // group from them. Changing any of these after this call would leave the name or group
        // stale.
        fill(d, r);

        // грибницам и теплицам не нужны забор и наружные постройки
        if (f == Def.Family.MUSHROOM || f == Def.Family.GREENHOUSE) {
            // This must come after fill(), because fill() always assigns a fence. The name built
            // in fill() uses neither fence nor extras, so it stays valid.
            d.fence = Def.Fence.NONE;
            // Clears the lantern arch, dispenser, hoppers and scarecrow. This must run after fill,
            // because fill rebuilds extras and fence.
            d.extras &= ~(Def.ARCH | Def.FLUSH | Def.HOPPERS | Def.SCARECROW);
        }
        // These three families keep the scarecrow but lose the arch, dispenser and hoppers.
        if (f == Def.Family.TERRACE || f == Def.Family.RAISED || f == Def.Family.VINEYARD)
            d.extras &= ~(Def.ARCH | Def.FLUSH | Def.HOPPERS);
        return d;
    }

    /**
     * Every argument has equal weight, so duplicates raise a shape's odds.
     */
    static Shape pickShape(Random r, Shape... s) { return s[r.nextInt(s.length)]; }

    /**
     * Общее наполнение: забор, вода, постройки, редкие признаки —
     * всё зависит от класса богатства.
     */
    private static void fill(Def d, Random r) {
        // Works only by reading tier, family, crop and variant, and by consuming draws from the
        // caller's r.
        int t = d.tier;

        // ограждение: от самодельной изгороди до каменной стены
        Def.Fence[][] fences = {
                // 0 нищий
                {Def.Fence.NONE, Def.Fence.BROKEN, Def.Fence.BROKEN, Def.Fence.LOW, Def.Fence.NONE},
                // 1
                {Def.Fence.NONE, Def.Fence.BROKEN, Def.Fence.LOW, Def.Fence.HAY, Def.Fence.NONE},
                // 2
                {Def.Fence.WOOD, Def.Fence.GATED, Def.Fence.WOOD, Def.Fence.HEDGE, Def.Fence.DOUBLE},
                // 3
                {Def.Fence.GATED, Def.Fence.WALL, Def.Fence.HEDGE, Def.Fence.LOGPOSTS, Def.Fence.DOUBLE},
                // 4
                {Def.Fence.WALL, Def.Fence.LOGPOSTS, Def.Fence.HEDGE, Def.Fence.GATED, Def.Fence.WALL},
                // 5 богатейшие
                {Def.Fence.WALL, Def.Fence.LOGPOSTS, Def.Fence.GATED, Def.Fence.WALL, Def.Fence.DOUBLE},
        };
        // Each row has five slots, so duplicates set the odds: a tier 0 farm gets NONE or BROKEN
        // with 2/5 each and LOW with 1/5.
        d.fence = fences[t][r.nextInt(5)];

        // вода по классу; террасы задают её сами
        Def.Water[][] waters = {
                {Def.Water.NONE, Def.Water.HOLE, Def.Water.NONE, Def.Water.HOLE},
                {Def.Water.HOLE, Def.Water.HOLE, Def.Water.CORNERS, Def.Water.NONE},
                {Def.Water.HOLE, Def.Water.POND, Def.Water.LINES, Def.Water.CORNERS},
                {Def.Water.POND, Def.Water.LINES, Def.Water.CROSS, Def.Water.MOAT},
                {Def.Water.LINES, Def.Water.CROSS, Def.Water.MOAT, Def.Water.POND},
                {Def.Water.LINES, Def.Water.LINES, Def.Water.CROSS, Def.Water.MOAT},
        };
        // The ternary evaluates only one branch, so terraces skip the nextInt(4) draw and every
        // later draw in fill() shifts for them.
        d.water = (d.family == Def.Family.TERRACE) ? d.water : waters[t][r.nextInt(4)];
        // Overrides the water after the draw, which has still been consumed.
        if (d.crop == Def.Crop.MUSHROOM) d.water = Def.Water.NONE; // грибам вода не нужна

        // постройки и признаки: вероятность растёт с классом
        int e = 0;
        //             0               1               2               3          4          5            6              7               8
        double[][] p = {
            {0.10, 0, 0, 0, 0.20, 0.45, 0, 0, 0},         // 0 нет колодца у нищих!
            {0.25, 0.20, 0.25, 0.20, 0.30, 0.45, 0.20, 0.10, 0},
            {0.50, 0.35, 0.50, 0.40, 0.30, 0.40, 0.30, 0.40, 0.45},
            {0.80, 0.55, 0.60, 0.70, 0.25, 0.30, 0.40, 0.70, 0.45},
            {1.00, 0.60, 0.60, 1.00, 0.20, 0.20, 0.40, 0.90, 0.20},
            {1.00, 0.60, 0.70, 1.00, 0.10, 0.10, 0.30, 1.00, 0.10},
        };
        // flags[i] pairs with column i of p. All nine nextDouble() draws are taken at every tier,
        // which keeps the stream aligned.
        int[] flags = {Def.HUT, Def.WELL, Def.COMPOSTER, Def.BARRELS, Def.HAYSTACK, Def.SCARECROW, Def.CAULDRON,
                Def.PATH, Def.ARCH};
        for (int i = 0; i < flags.length; i++) {
            // nextDouble() lies in [0,1), so a probability of 0 never sets its flag and 1.00
            // always does. Tiers 4 and 5 therefore always get HUT and BARRELS, tier 5 always gets
            // PATH, and tier 0 never gets a well.
            if (r.nextDouble() < p[t][i]) e |= flags[i];
        }
        // хозпостройки: воронки со сборником и дозатор — у зажиточных и богатых
        if (t >= 3 && r.nextDouble() < (t == 3 ? 0.35 : 0.80)) e |= Def.HOPPERS;
        if (t >= 4 && r.nextDouble() < (t == 4 ? 0.50 : 0.90)) e |= Def.FLUSH;
        // Tier 5 still consumes both draws above; this line then sets both flags regardless of
        // their outcome.
        if (t == 5) e |= Def.HOPPERS | Def.FLUSH;

        // Replaces all earlier extras; special() can only clear bits after this.
        d.extras = e;

        // при рве убираем воронки и дозатор
        if (d.water == Def.Water.MOAT) d.extras &= ~(Def.HOPPERS | Def.FLUSH);

        // ульи не в чистом поле без забора
        if (d.family == Def.Family.APIARY && d.fence == Def.Fence.NONE) d.fence = Def.Fence.WOOD;

        // группа спавна
        d.spawnGroup = computeGroup(d);

        // Built last. Shape and size are final by now, because both callers set them before
        // calling fill().
        d.name = makeName(d);
    }

    /**
     * Checks run top to bottom and the first match wins. A NETHER exotic never reaches the EXOTIC
     * case, and a bamboo farm of any tier goes to BAMBOO before the tier checks.
     */
    private static Def.SpawnGroup computeGroup(Def d) {
        if (d.family == Def.Family.EXOTIC && (d.variant % 5 == 0)) return Def.SpawnGroup.NETHER;
        if (d.crop == Def.Crop.BAMBOO) return Def.SpawnGroup.BAMBOO;
        if (d.family == Def.Family.EXOTIC) return Def.SpawnGroup.EXOTIC;
        if (d.tier == 0) return Def.SpawnGroup.COMMON_RUINS;
        if (d.tier == 1) return Def.SpawnGroup.POOR_FARMS;
        if (d.tier <= 3) return Def.SpawnGroup.PEASANT_FARMS;
        // Tiers 2 and 3 share PEASANT_FARMS; tiers 4 and 5 fall through to this line.
        return Def.SpawnGroup.RICH_ESTATES;
    }

    // ---------------------------------------------------------------- названия

    /** Короткое описание культуры для имени и описания фермы. */
    public static String cropLabel(Def d) {
        // For exotics the label follows variant % 5, which special() set to idx, so idx 0 and 5
        // share the first label.
        if (d.family == Def.Family.EXOTIC) {
            return new String[]{"Незер-сад", "Какао-роща", "Мох+диплистья", "Рисовое поле", "Мангры"}[d.variant % 5];
        }
        if (d.family == Def.Family.ORCHARD) {
            // Orchards use the base() variant (0..999) modulo 8, which is unrelated to the wood
            // chosen in base().
            return "Сад: " + new String[]{"дуб", "ель", "берёза", "джунгли", "акация", "тёмн.дуб", "вишня", "мангр"}[d.variant % 8];
        }
        if (d.family == Def.Family.VINEYARD) return "Ягод. лоза";
        if (d.family == Def.Family.APIARY) return "Цветы+ульи";
        String s = d.crop.ru;
        // modIndex is the entry's idx within its loop, so the field with idx 12 (id 13) gets #12.
        if (d.crop == Def.Crop.MODDED) s = "Мод-посев #" + d.modIndex;
        // Only field() sets crop2, so special families never get a second part.
        if (d.crop2 != null) s += "+" + d.crop2.ru;
        return s;
    }

    static String makeName(Def d) {
        // Joins the tier label, the lower-cased family, the crop label, the shape and the size, so
        // a field of width 8 and depth 10 ends with 8x10 in brackets.
        return Def.TIER_RU[d.tier] + " " + d.family.ru.toLowerCase()
                + ": " + cropLabel(d)
                + " (" + d.shape.ru + " " + d.w + "x" + d.d + ")";
    }

    // ---------------------------------------------------------------- описание

    /** Полный разбор фермы текстом. */
    public static String describe(Def d) {
        StringBuilder sb = new StringBuilder();
        // Uses the name that fill() stored; it is not rebuilt here.
        sb.append("№").append(d.id).append(" — ").append(d.name).append("\n");
        sb.append("Семейство: ").append(d.family.ru)
                .append(" | богатство ").append(d.tier).append(" (").append(Def.TIER_RU[d.tier]).append(")")
                .append(" | свет: ").append(Def.LIGHT_RU[d.tier]).append("\n");
        sb.append("Форма: ").append(d.shape.ru).append(" ").append(d.w).append("x").append(d.d)
                .append(" | посев: ").append(cropLabel(d))
                .append(" | дерево: ").append(d.wood.prefix).append("\n");
        sb.append("Забор: ").append(d.fence.ru)
                .append(" | вода: ").append(d.water.ru)
                .append(" | вариант ").append(d.variant).append("\n");
        // Prints both the Russian label and the enum constant name.
        sb.append("Группа спавна: ").append(d.spawnGroup.ru).append(" (").append(d.spawnGroup.name()).append(")\n");
        List<String> ex = new ArrayList<>();
        String[] nm = {"домик/навес", "колодец", "компостер", "бочки/сундук", "стог",
                "пугало", "котлы", "тропинка", "арка с фонарём", "воронки+сборник", "дозатор-смыв"};
        // These bits pair with nm by position and follow a different order than flags in fill.
        // HOPPERS and FLUSH come last because fill sets them separately.
        int[] fl = {Def.HUT, Def.WELL, Def.COMPOSTER, Def.BARRELS, Def.HAYSTACK, Def.SCARECROW, Def.CAULDRON,
                Def.PATH, Def.ARCH, Def.HOPPERS, Def.FLUSH};
        // Each set bit adds its label, in the order of fl.
        for (int i = 0; i < fl.length; i++) if (d.has(fl[i])) ex.add(nm[i]);
        // A dash is printed when no bits are set, and the result has no trailing newline.
        sb.append("Допы: ").append(ex.isEmpty() ? "—" : String.join(", ", ex));
        return sb.toString();
    }

    /**
     * No instances are created; every member is static.
     */
    private Catalog() {}

    /** Точечные правки после генерации; сейчас их нет. */
    private static void applyOverrides(List<Def> all) {}
}

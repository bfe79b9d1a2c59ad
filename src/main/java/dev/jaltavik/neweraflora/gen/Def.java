/*
 * Describes one structure variant as a mutable bag of settings: family, tier, shape, footprint,
 * one or two crops, wood set, fence, water layout, an extras bitmask, a climate bitmask and a few
 * style fields. The enums carry Russian display labels in ru, and Wood also yields the block ids
 * used as Bp specs. has() tests extras bits, and toString prints the main settings on one line.
 */
package dev.jaltavik.neweraflora.gen;

/**
 * Параметры уникальной структуры: форма/культура/древесина/забор/вода/удобства/вариант.
 */
public final class Def {

    /**
     * Each constant carries a Russian display label in ru.
     */
    public enum Family {
        FIELD("Поле"), ORCHARD("Сад"), BERRY("Ягодник"), CANE("Тростник"), CACTUS("Кактусы"),
        MUSHROOM("Грибная"), GREENHOUSE("Теплица"), TERRACE("Террасы"), RAISED("Грядки-короба"),
        VINEYARD("Виноградник"), APIARY("Пасека"), EXOTIC("Экзотика");
        public final String ru;

        Family(String ru) {
            this.ru = ru;
        }
    }

    public enum Crop {
        WHEAT("Пшеница", 7), CARROT("Морковь", 7), POTATO("Картофель", 7), BEETROOT("Свёкла", 7),
        MIXED("Овощи-микс", 7), MELON("Арбузы", 3), PUMPKIN("Тыквы", 6), SWEET_BERRY("Сл. ягоды", 6),
        SUGAR_CANE("Тростник", 3), BAMBOO("Бамбук", 3), CACTUS("Кактусы", 1),
        NETHER_WART("Незер-нарост", 7), TORCHFLOWER("Факельный цв.", 7), PITCHER("Кувшинчик", 7),
        FLOWERS("Цветы", 7), HERBS("Травы", 7), MUSHROOM("Грибы", 7), SAPLINGS("Саженцы", 7),
        MODDED("Модовый посев", 7);
        public final String ru;
        /**
         * The values line up with the climate bits below: 7 equals ALL, 3 is HOT plus TEMPERATE, 6
         * is TEMPERATE plus COLD, and 1 is HOT alone.
         */
        public final int climate;

        Crop(String ru, int climate) {
            this.ru = ru;
            this.climate = climate;
        }
    }

    public enum Wood {
        OAK("oak", "oak_log", "stripped_oak_log", "oak_leaves", "oak_door"),
        SPRUCE("spruce", "spruce_log", "stripped_spruce_log", "spruce_leaves", "spruce_door"),
        BIRCH("birch", "birch_log", "stripped_birch_log", "birch_leaves", "birch_door"),
        JUNGLE("jungle", "jungle_log", "stripped_jungle_log", "jungle_leaves", "jungle_door"),
        ACACIA("acacia", "acacia_log", "stripped_acacia_log", "acacia_leaves", "acacia_door"),
        DARK_OAK("dark_oak", "dark_oak_log", "stripped_dark_oak_log", "dark_oak_leaves", "dark_oak_door"),
        MANGROVE("mangrove", "mangrove_log", "stripped_mangrove_log", "mangrove_leaves", "mangrove_door"),
        CHERRY("cherry", "cherry_log", "stripped_cherry_log", "cherry_leaves", "cherry_door"),
        /**
         * Bamboo has no leaves or door of its own in this set, so it borrows the jungle ones,
         * while its prefix still gives bamboo_planks, bamboo_fence and so on.
         */
        BAMBOO("bamboo", "bamboo_block", "stripped_bamboo_block", "jungle_leaves", "jungle_door"),
        /**
         * Nether stems stand in for logs and their wart block stands in for leaves.
         */
        CRIMSON("crimson", "crimson_stem", "stripped_crimson_stem", "nether_wart_block", "crimson_door"),
        WARPED("warped", "warped_stem", "stripped_warped_stem", "warped_wart_block", "warped_door");
        /**
         * Unlike the prefix-derived ids, these are stored per constant because their names do not
         * follow a single pattern.
         */
        public final String prefix, log, stripped, leaves, door;

        Wood(String prefix, String l, String s, String lv, String d) {
            this.prefix = prefix;
            log = l;
            stripped = s;
            leaves = lv;
            door = d;
        }

        /**
         * Derived ids add to prefix, so DARK_OAK gives "dark_oak_planks" and "dark_oak_fence_gate".
         * These are plain block ids usable as Bp specs.
         */
        public String planks() {
            return prefix + "_planks";
        }

        public String slab() {
            return prefix + "_slab";
        }

        public String stairs() {
            return prefix + "_stairs";
        }

        public String fence() {
            return prefix + "_fence";
        }

        public String gate() {
            return prefix + "_fence_gate";
        }

        public String trapdoor() {
            return prefix + "_trapdoor";
        }
    }

    public enum Fence {
        NONE("без забора"), WOOD("забор"), BROKEN("рваный забор"), GATED("забор+калитки"),
        DOUBLE("двойной забор"), WALL("каменная стенка"), HEDGE("живая изгородь"),
        LOGPOSTS("столбы+забор"), HAY("тюки сена"), LOW("низкий бордюр");
        public final String ru;

        Fence(String ru) {
            this.ru = ru;
        }
    }

    public enum Water {
        NONE("без воды"), HOLE("лунка"), POND("пруд"), LINES("каналы"),
        CROSS("крест-канал"), MOAT("ров"), CORNERS("лужи");
        public final String ru;

        Water(String ru) {
            this.ru = ru;
        }
    }

    public enum SpawnGroup {
        COMMON_RUINS("Заброшенные поля"),
        POOR_FARMS("Бедные фермы"),
        PEASANT_FARMS("Крестьянские"),
        RICH_ESTATES("Богатые"),
        BAMBOO("Бамбуковые"),
        NETHER("Незер-сады"),
        EXOTIC("Экзотика");
        public final String ru;

        SpawnGroup(String ru) {
            this.ru = ru;
        }
    }

    // --- extras bitmask ---
    public static final int HUT = 1, WELL = 1 << 1, COMPOSTER = 1 << 2, BARRELS = 1 << 3,
            HAYSTACK = 1 << 4, SCARECROW = 1 << 5, CAULDRON = 1 << 6, HOPPERS = 1 << 7,
            FLUSH = 1 << 8, PATH = 1 << 9, ARCH = 1 << 10;
    /**
     * Continues the extras bitmask from bit 11; each flag is a distinct single bit, so they
     * combine with | and are tested with has().
     */
    public static final int SORTER = 1 << 11;

    // --- climate zone bitmask ---
    public static final int HOT = 1, TEMPERATE = 1 << 1, COLD = 1 << 2, ALL = HOT | TEMPERATE | COLD;

    /**
     * Six labels, one for each tier from 0 to 5.
     */
    public static final String[] TIER_RU =
            {"Заброшенная", "Бедная", "Крестьянская", "Зажиточная", "Богатая", "Автоматизир."};
    /**
     * Six lighting labels, indexed in the same way as TIER_RU.
     */
    public static final String[] LIGHT_RU =
            {"без света", "факелы", "фонари", "светокамень", "лампы+редстоун", "лампы+датчик"};

    // ---- поля ----
    public int id;
    public String name;
    public Family family;
    public int tier;          // 0..5
    public Shape shape = Shape.RECT;
    public int w, d;          // габариты footprint'а
    /**
     * crop2 is null for a single crop, and toString then prints no second crop.
     */
    public Crop crop = Crop.WHEAT, crop2 = null;  // multi-crop
    public Wood wood = Wood.OAK;
    public Fence fence = Fence.WOOD;
    public Water water = Water.NONE;
    public int extras;        // битмаск удобств
    /**
     * Defaults to ALL (HOT | TEMPERATE | COLD = 7), meaning every zone is allowed.
     */
    public int climate = ALL; // битмаск климатических зон
    public int variant;       // подстиль
    public int modIndex;
    public long seed;
    public String lamp = "glowstone";
    public String wall = "cobblestone_wall";
    public SpawnGroup spawnGroup = SpawnGroup.PEASANT_FARMS;

    /**
     * True if any bit of f is set, so has(HUT | WELL) holds when either one is present.
     */
    public boolean has(int f) {
        return (extras & f) != 0;
    }

    @Override
    public String toString() {
        // Extras print in hex, so HUT | WELL | PATH = 1 + 2 + 512 = 515 appears as "0x203".
        return "#" + id + " " + name + " [" + family + ", tier " + tier + ", " + shape + " " + w + "x" + d
                + ", crop " + crop + (crop2 != null ? "+" + crop2 : "") + ", " + wood + ", fence " + fence
                + ", water " + water + ", extras 0x" + Integer.toHexString(extras)
                + ", variant " + variant + ", group " + spawnGroup + "]";
    }
}

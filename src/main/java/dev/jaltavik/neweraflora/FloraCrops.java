/*
 * Registers every crop from three fixed name lists, one per realm, creating for each name a crop
 * block, a seed or planting item that places it, and a produce item. Membership in the name sets
 * picks the variant: a tall block class, a planting or seeds suffix, and edible or plain produce.
 * The realm sets the light flag passed to the block and whether the items resist fire. Holders go
 * into CROP_BLOCKS and ITEM_LIST, which FloraBushes also appends to; init must run before the
 * deferred registers close.
 */
package dev.jaltavik.neweraflora;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Crops: seed/planting items, produce items and crop blocks for each realm. */
public final class FloraCrops {

    private FloraCrops() {}

    /**
     * Shared across classes in registration order: for each crop the seed holder and then the
     * produce holder, plus the bush seeds and grass items added by FloraBushes.
     */
    public static final List<DeferredHolder<Item, Item>> ITEM_LIST = new ArrayList<>();
    /**
     * One block holder per crop name, in the order of the three lists.
     */
    public static final List<DeferredHolder<Block, Block>> CROP_BLOCKS = new ArrayList<>();

    // @formatter:off
    private static final String[] OVERWORLD = {
            "anguria", "artichoke", "arugula", "asparagus", "barley", "basil",
            "bell_pepper", "bilberry", "bitter_melon", "black_beans", "black_currant", "black_radish",
            "blackberry", "blueberry", "bok_choy", "bottle_gourd", "broad_beans", "broccoli",
            "broccoli_raab", "brussels_sprouts", "buckwheat", "butternut_squash", "caigua", "canary_grass",
            "cantaloupe", "cardoon", "carrot", "cassava", "cauliflower", "celeriac",
            "celery", "chard", "chayote", "cherry_tomato", "chickpeas", "chili_pepper",
            "chives", "cilantro", "cloudberry", "courgette", "cranberry", "cucumber",
            "daikon", "dill", "durum_wheat", "eggplant", "endive", "fennel",
            "gai_lan", "garlic", "ginger", "gooseberry", "grain_amaranth", "green_peas",
            "honeyberry", "honeydew_melon", "horseradish", "iceberg_lettuce", "jalapeno", "jerusalem_artichoke",
            "jicama", "kabocha", "kale", "kidney_beans", "kiwano", "kohlrabi",
            "leaf_lettuce", "leek", "lemon_balm", "lentils", "lima_beans", "lingonberry",
            "loofah", "marjoram", "millet", "mint", "mizuna", "mung_beans",
            "mustard_greens", "napa_cabbage", "oats", "okra", "oregano", "parsley",
            "parsnip", "pattypan_squash", "peanuts", "perilla", "purple_beans", "purple_carrot",
            "purslane", "quinoa", "radicchio", "radish", "ramiro_pepper", "red_cabbage",
            "red_currant", "red_okra", "red_onion", "red_raspberry", "rhubarb", "rice",
            "romaine_lettuce", "romanesco", "root_parsley", "rosemary", "rutabaga", "rye",
            "sage", "scorzonera", "shallot", "sorghum", "sorrel", "soybeans",
            "spaghetti_squash", "spelt", "spinach", "strawberry", "strawberry_physalis", "sugar_snap_peas",
            "summer_savory", "sweet_corn", "sweet_potato", "taro", "tarragon", "teff",
            "thyme", "tomatillo", "tomato", "triticale", "turmeric", "turnip",
            "turnip_greens", "vegetable_physalis", "watercress", "watermelon", "wax_beans", "white_beans",
            "white_cabbage", "white_currant", "white_onion", "wild_strawberry", "yam", "yellow_raspberry",
            "yellow_watermelon", "zucchini"
    };

    /**
     * Nether names; init registers them with fire-resistant items and without the light flag.
     */
    private static final String[] NETHER = {
            "ashcap", "ashen_grain", "ashflower_cauliflower", "basalt_cabbage", "bloodberry", "blueflare_fruit",
            "crimson_eggplant", "crimson_tuber", "emberberry", "emberroot", "firegrain", "flamebean",
            "flamepepper", "hellpine", "hellsucculent", "infernal_sunseed", "lava_bulb", "lava_grapevine",
            "magma_melon", "magma_onion", "nether_corn", "nether_dragonfruit", "sunfire_garlic", "void_yam"
    };

    /**
     * End names; init registers them with neither fire resistance nor the light flag.
     */
    private static final String[] END = {
            "chorus_bean", "chorus_corn", "chorus_melon", "chorus_wheat", "crystal_rice", "crystalberry",
            "crystalroot", "end_cabbage", "end_dragonfruit", "ender_coconut", "ender_garlic", "ender_pepper",
            "ender_turnip", "gravity_berry", "levitation_pear", "moon_onion", "moonbroccoli", "purpur_aubergine",
            "star_millet", "starcap", "starfruit", "void_lotus", "void_potato", "void_strawberry"
    };
    // @formatter:on

    /** Crops whose seed item is named *_planting instead of *_seeds. */
    private static final Set<String> PLANTING = Set.of(
            "ashcap", "black_currant", "blackberry", "bloodberry", "cassava", "chayote",
            "cranberry", "crimson_tuber", "crystalberry", "emberberry", "ender_coconut", "ender_garlic",
            "garlic", "ginger", "gooseberry", "gravity_berry", "hellsucculent", "honeyberry",
            "horseradish", "jerusalem_artichoke", "lava_bulb", "lava_grapevine", "lingonberry", "magma_onion",
            "mint", "moon_onion", "red_currant", "red_onion", "red_raspberry", "rosemary",
            "shallot", "starcap", "strawberry", "sunfire_garlic", "sweet_potato", "taro",
            "turmeric", "void_potato", "void_strawberry", "void_yam", "white_currant", "white_onion",
            "wild_strawberry", "yam", "yellow_raspberry");

    /** Tall stalk crops. */
    private static final Set<String> TALL = Set.of("sweet_corn", "nether_corn", "chorus_corn");

    /** Grains: their produce item is not edible. */
    private static final Set<String> GRAINS = Set.of(
            "ashen_grain", "barley", "buckwheat", "canary_grass", "chorus_wheat", "crystal_rice",
            "durum_wheat", "firegrain", "grain_amaranth", "millet", "oats", "quinoa",
            "rice", "rye", "sorghum", "spelt", "star_millet", "teff", "triticale");

    /**
     * One shared food value for all edible produce: 3 nutrition and a 0.4 saturation modifier.
     */
    private static final net.minecraft.world.food.FoodProperties FOOD =
            new net.minecraft.world.food.FoodProperties.Builder().nutrition(3).saturationModifier(0.4f).build();

    static void init() {
        for (String id : OVERWORLD) {
            // Only overworld crops pass true for needsLight; what the flag does is up to the crop
            // block classes.
            add(id, true, false, FloraRealm.OVERWORLD);
        }
        for (String id : NETHER) {
            add(id, false, true, FloraRealm.NETHER);
        }
        for (String id : END) {
            add(id, false, false, FloraRealm.END);
        }
    }

    /**
     * Builds a fresh Properties on each call, so each crop block gets its own instance.
     */
    @SuppressWarnings("null")
    private static BlockBehaviour.Properties cropProps() {
        return BlockBehaviour.Properties.of()
                .noCollission().randomTicks().instabreak().sound(SoundType.CROP)
                .pushReaction(PushReaction.DESTROY);
    }

    private static Item.Properties props(boolean fireproof) {
        return fireproof ? new Item.Properties().fireResistant() : new Item.Properties();
    }

    @SuppressWarnings("null")
    private static void add(String id, boolean needsLight, boolean fireproof, FloraRealm realm) {
        // The block and its seed item refer to each other, so the block's seed supplier reads this
        // reference lazily. It is set below, once the seed holder exists, and is only dereferenced
        // when the block later asks for its seed.
        AtomicReference<DeferredHolder<Item, Item>> seedRef = new AtomicReference<>();

        // Ids in TALL get FloraTallCropBlock and the rest get FloraCropBlock; either way the block
        // id is the crop name plus _crop, for example sweet_corn_crop.
        DeferredHolder<Block, Block> crop = TALL.contains(id)
                ? FloraRegistry.BLOCKS.register(id + "_crop",
                        () -> new FloraTallCropBlock(cropProps(), () -> seedRef.get().get(), needsLight, realm))
                : FloraRegistry.BLOCKS.register(id + "_crop",
                        () -> new FloraCropBlock(cropProps(), () -> seedRef.get().get(), needsLight, realm));
        CROP_BLOCKS.add(crop);

        // garlic is in PLANTING, so its item is garlic_planting; rice is not, so its item becomes
        // rice_seeds.
        String seedId = PLANTING.contains(id) ? id + "_planting" : id + "_seeds";
        DeferredHolder<Item, Item> seed = FloraRegistry.ITEMS.register(seedId,
                () -> new ItemNameBlockItem(crop.get(), props(fireproof)));
        // Set right away, well before the registry invokes the block supplier that reads it.
        seedRef.set(seed);
        ITEM_LIST.add(seed);

        // Grains such as rice get a produce item without food; every other crop uses FOOD, so
        // tomato, for example, is edible.
        boolean edible = !GRAINS.contains(id);
        // Produce takes the bare crop name, which lets FloraBushes look up items such as blueberry
        // by that id.
        DeferredHolder<Item, Item> produce = FloraRegistry.ITEMS.register(id,
                () -> new Item(edible ? props(fireproof).food(FOOD) : props(fireproof)));
        ITEM_LIST.add(produce);
    }

}

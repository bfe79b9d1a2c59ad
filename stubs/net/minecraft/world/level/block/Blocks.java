// Stand-in for Minecraft's blocks: the vanilla blocks that the mod and its blueprints name, each
// registered with its block item.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

public final class Blocks {
    /**
     * Registered without an item here, unlike Minecraft, whose item registry holds an air item.
     */
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().replaceable()), false);
    public static final Block VOID_AIR = register("void_air", new Block(Properties.of().air().noCollission().replaceable()), false);
    public static final LiquidBlock WATER = register("water", new LiquidBlock(Fluids.WATER,
            Properties.of().replaceable().noCollission().strength(100.0F).liquid().noLootTable()), false);
    public static final LiquidBlock LAVA = register("lava", new LiquidBlock(Fluids.LAVA,
            Properties.of().replaceable().noCollission().strength(100.0F).liquid().noLootTable().lightLevel(s -> 15)), false);
    public static final Block STONE = simple("stone", 1.5F);
    public static final Block GRASS_BLOCK = simple("grass_block", 0.6F);
    public static final Block DIRT = simple("dirt", 0.5F);
    public static final Block COARSE_DIRT = simple("coarse_dirt", 0.5F);
    public static final Block PODZOL = simple("podzol", 0.5F);
    public static final Block MYCELIUM = simple("mycelium", 0.6F);
    /**
     * Lacks randomTicks(), which Minecraft gives farmland so that its moisture changes over time.
     */
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of().strength(0.6F)));
    public static final Block SAND = simple("sand", 0.5F);
    public static final Block GRAVEL = simple("gravel", 0.6F);
    public static final Block MUD = simple("mud", 0.5F);
    public static final Block CLAY = simple("clay", 0.6F);
    public static final Block MOSS_BLOCK = simple("moss_block", 0.1F);
    public static final Block NETHERRACK = simple("netherrack", 0.4F);
    public static final Block SOUL_SAND = simple("soul_sand", 0.5F);
    public static final Block SOUL_SOIL = simple("soul_soil", 0.5F);
    public static final Block CRIMSON_NYLIUM = simple("crimson_nylium", 0.4F);
    public static final Block WARPED_NYLIUM = simple("warped_nylium", 0.4F);
    public static final Block BASALT = pillar("basalt", 1.25F);
    public static final Block SMOOTH_BASALT = simple("smooth_basalt", 1.25F);
    public static final Block BLACKSTONE = simple("blackstone", 1.5F);
    /**
     * No light here, unlike Minecraft, where the magma block gives light level 3.
     */
    public static final Block MAGMA_BLOCK = simple("magma_block", 0.5F);
    public static final Block OBSIDIAN = simple("obsidian", 50.0F);
    /**
     * No light here; Minecraft's crying obsidian gives 10.
     */
    public static final Block CRYING_OBSIDIAN = simple("crying_obsidian", 50.0F);
    public static final Block END_STONE = simple("end_stone", 3.0F);
    public static final Block END_STONE_BRICKS = simple("end_stone_bricks", 3.0F);
    public static final Block END_STONE_BRICK_STAIRS = stairs("end_stone_brick_stairs", END_STONE_BRICKS);
    public static final Block END_STONE_BRICK_SLAB = register("end_stone_brick_slab", new SlabBlock(Properties.ofFullCopy(END_STONE_BRICKS)));
    public static final Block END_STONE_BRICK_WALL = register("end_stone_brick_wall", new WallBlock(Properties.ofFullCopy(END_STONE_BRICKS)));
    public static final Block PURPUR_BLOCK = simple("purpur_block", 1.5F);
    public static final Block PURPUR_PILLAR = pillar("purpur_pillar", 1.5F);
    public static final Block PURPUR_STAIRS = stairs("purpur_stairs", PURPUR_BLOCK);
    public static final Block PURPUR_SLAB = register("purpur_slab", new SlabBlock(Properties.ofFullCopy(PURPUR_BLOCK)));
    public static final Block POLISHED_BLACKSTONE_BRICKS = simple("polished_blackstone_bricks", 1.5F);
    public static final Block POLISHED_BLACKSTONE_BRICK_STAIRS = stairs("polished_blackstone_brick_stairs", POLISHED_BLACKSTONE_BRICKS);
    public static final Block POLISHED_BLACKSTONE_BRICK_SLAB = register("polished_blackstone_brick_slab",
            new SlabBlock(Properties.ofFullCopy(POLISHED_BLACKSTONE_BRICKS)));
    public static final Block POLISHED_BLACKSTONE_BRICK_WALL = register("polished_blackstone_brick_wall",
            new WallBlock(Properties.ofFullCopy(POLISHED_BLACKSTONE_BRICKS)));
    public static final Block AMETHYST_BLOCK = simple("amethyst_block", 1.5F);
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster",
            new DirectionalBlock(Properties.of().strength(1.5F).noOcclusion().lightLevel(s -> 5).pushReaction(PushReaction.DESTROY)));
    public static final Block END_ROD = register("end_rod", new DirectionalBlock(Properties.of().instabreak().noOcclusion().lightLevel(s -> 14)));
    public static final Block CHAIN = register("chain", new ChainBlock(Properties.of().strength(5.0F).noOcclusion()));
    public static final Block LANTERN = register("lantern", new LanternBlock(Properties.of().strength(3.5F).lightLevel(s -> 15).noOcclusion()));
    public static final Block SOUL_LANTERN = register("soul_lantern", new LanternBlock(Properties.of().strength(3.5F).lightLevel(s -> 10).noOcclusion()));
    public static final Block TORCH = register("torch", new TorchBlock(Properties.of().noCollission().instabreak().lightLevel(s -> 14)));
    public static final Block OAK_LOG = pillar("oak_log", 2.0F);
    public static final Block OAK_PLANKS = simple("oak_planks", 2.0F);
    public static final Block OAK_STAIRS = stairs("oak_stairs", OAK_PLANKS);
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(Properties.ofFullCopy(OAK_PLANKS)));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.ofFullCopy(OAK_PLANKS)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().strength(0.2F).randomTicks().noOcclusion()));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block OAK_SIGN = register("oak_sign", new StandingSignBlock(WoodType.OAK, Properties.of().noCollission().strength(1.0F)));
    public static final Block CRIMSON_STEM = pillar("crimson_stem", 2.0F);
    public static final Block CRIMSON_HYPHAE = pillar("crimson_hyphae", 2.0F);
    public static final Block STRIPPED_CRIMSON_STEM = pillar("stripped_crimson_stem", 2.0F);
    public static final Block STRIPPED_CRIMSON_HYPHAE = pillar("stripped_crimson_hyphae", 2.0F);
    public static final Block CRIMSON_PLANKS = simple("crimson_planks", 2.0F);
    public static final Block CRIMSON_STAIRS = stairs("crimson_stairs", CRIMSON_PLANKS);
    public static final Block CRIMSON_SLAB = register("crimson_slab", new SlabBlock(Properties.ofFullCopy(CRIMSON_PLANKS)));
    public static final Block CRIMSON_FENCE = register("crimson_fence", new FenceBlock(Properties.ofFullCopy(CRIMSON_PLANKS)));
    public static final Block CRIMSON_FENCE_GATE = register("crimson_fence_gate",
            new FenceGateBlock(WoodType.CRIMSON, Properties.ofFullCopy(CRIMSON_PLANKS)));
    public static final Block CRIMSON_DOOR = register("crimson_door", new DoorBlock(BlockSetType.CRIMSON,
            Properties.of().strength(3.0F).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final Block CRIMSON_TRAPDOOR = register("crimson_trapdoor", new TrapDoorBlock(BlockSetType.CRIMSON,
            Properties.of().strength(3.0F).noOcclusion()));
    public static final Block CRIMSON_BUTTON = register("crimson_button", new ButtonBlock(BlockSetType.CRIMSON, 30,
            Properties.of().noCollission().strength(0.5F).pushReaction(PushReaction.DESTROY)));
    public static final Block CRIMSON_PRESSURE_PLATE = register("crimson_pressure_plate", new PressurePlateBlock(BlockSetType.CRIMSON,
            Properties.of().noCollission().strength(0.5F).pushReaction(PushReaction.DESTROY)));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission().randomTicks().instabreak()));
    public static final Block CHORUS_PLANT = register("chorus_plant", new ChorusPlantBlock(Properties.of().strength(0.4F).noOcclusion()));
    /**
     * Lacks randomTicks(), which drives a chorus flower's growth in Minecraft.
     */
    public static final Block CHORUS_FLOWER = register("chorus_flower", new ChorusFlowerBlock(Properties.of().strength(0.4F).noOcclusion()));
    public static final Block PUMPKIN = simple("pumpkin", 1.0F);
    public static final Block MELON = simple("melon", 1.0F);
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new HorizontalDirectionalBlock(Properties.of().strength(1.0F)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F)));
    public static final Block BARREL = register("barrel", new BarrelBlock(Properties.of().strength(2.5F)));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.of().strength(3.5F)));

    // The other vanilla blocks that the catalog farms are built of: only the blueprints name them.
    static {
        for (String wood : List.of("acacia", "birch", "cherry", "dark_oak", "jungle", "spruce")) {
            wood(wood, "planks", "log", "stripped_log", "leaves", "sapling", "slab", "fence", "fence_gate", "door", "trapdoor");
        }
        wood("oak", "fence_gate", "trapdoor");
        wood("mangrove", "fence", "fence_gate");
        wood("bamboo", "planks", "block", "stripped_block", "slab", "fence", "fence_gate", "trapdoor");
        wood("warped", "stem", "fence", "fence_gate", "trapdoor");
        for (String name : List.of("bricks", "cobblestone", "mossy_cobblestone", "stone_bricks", "mossy_stone_bricks", "mud_bricks",
                "dirt_path", "red_sand", "redstone_block", "sea_lantern", "shroomlight", "cauldron")) {
            // One hardness and a plain Block for all of these; in Minecraft their hardness
            // differs, sea lantern and shroomlight give light, and cauldron and redstone block
            // have their own classes.
            simple(name, 1.5F);
        }
        for (String name : List.of("andesite", "brick", "cobblestone", "deepslate_brick", "diorite", "granite", "mossy_cobblestone",
                "mossy_stone_brick", "mud_brick", "sandstone", "stone_brick")) {
            register(name + "_wall", new WallBlock(Properties.of().strength(2.0F)));
        }
        pillar("hay_block", 0.5F);
        // Gives no light, unlike Minecraft's froglight, which gives 15.
        pillar("verdant_froglight", 0.3F);
        for (String name : List.of("allium", "azure_bluet", "blue_orchid", "cornflower", "dandelion", "lily_of_the_valley",
                "orange_tulip", "oxeye_daisy", "pink_tulip", "poppy", "red_tulip", "white_tulip", "torchflower", "fern", "short_grass",
                "dead_bush", "brown_mushroom", "red_mushroom", "crimson_fungus", "warped_fungus", "crimson_roots", "warped_roots",
                "nether_sprouts", "moss_carpet", "cobweb", "azalea", "flowering_azalea")) {
            // Plain blocks here; Minecraft makes these flower, bush, mushroom, carpet, web and
            // azalea classes with their own survival rules, and its brown mushroom gives light 1.
            register(name, new Block(plant()));
        }
        for (String name : List.of("large_fern", "lilac", "peony", "rose_bush", "sunflower", "tall_grass")) {
            register(name, new DoublePlantBlock(plant()));
        }
        register("bamboo_sapling", new Block(plant()), false);
        register("bamboo", new BambooStalkBlock(Properties.of().strength(1.0F).randomTicks()));
        register("lily_pad", new WaterlilyBlock(plant()));
        register("carrots", new CropBlock(plant().randomTicks()), false);
        register("potatoes", new CropBlock(plant().randomTicks()), false);
        register("beetroots", new BeetrootBlock(plant().randomTicks()), false);
        register("torchflower_crop", new TorchflowerCropBlock(plant().randomTicks()), false);
        register("pitcher_crop", new PitcherCropBlock(plant().randomTicks()), false);
        // Both stems lack randomTicks(), which Minecraft uses to grow them and to set a fruit
        // beside them.
        register("melon_stem", new StemBlock(plant()), false);
        register("pumpkin_stem", new StemBlock(plant()), false);
        register("attached_melon_stem", new HorizontalDirectionalBlock(plant()), false);
        register("attached_pumpkin_stem", new HorizontalDirectionalBlock(plant()), false);
        // Lacks randomTicks(); Minecraft's bush ages on random ticks.
        register("sweet_berry_bush", new SweetBerryBushBlock(plant()), false);
        // Lacks randomTicks(), which ages nether wart in Minecraft.
        register("nether_wart", new NetherWartBlock(plant()));
        // Lacks randomTicks(), which grows cactus in Minecraft; the sugar cane below lacks it too.
        register("cactus", new CactusBlock(Properties.of().strength(0.4F)));
        register("sugar_cane", new SugarCaneBlock(plant()));
        // Lacks randomTicks(), which grows the vine tip in Minecraft.
        register("cave_vines", new CaveVinesBlock(plant()), false);
        register("cave_vines_plant", new CaveVinesPlantBlock(plant()), false);
        // Lacks randomTicks(), which ages cocoa in Minecraft.
        register("cocoa", new CocoaBlock(Properties.of().strength(0.2F)), false);
        // Lacks randomTicks(), which grows a propagule in Minecraft.
        register("mangrove_propagule", new MangrovePropaguleBlock(plant()));
        register("big_dripleaf", new BigDripleafBlock(Properties.of().strength(0.1F)));
        register("small_dripleaf", new SmallDripleafBlock(plant()));
        register("bee_nest", new BeehiveBlock(Properties.of().strength(0.3F)));
        register("beehive", new BeehiveBlock(Properties.of().strength(0.6F)));
        register("composter", new ComposterBlock(Properties.of().strength(0.6F)));
        register("water_cauldron", new LayeredCauldronBlock(Properties.of().strength(2.0F)), false);
        register("daylight_detector", new DaylightDetectorBlock(Properties.of().strength(0.2F)));
        register("hopper", new HopperBlock(Properties.of().strength(3.0F).noOcclusion()));
        register("redstone_lamp", new RedstoneLampBlock(Properties.of().strength(0.3F)));
        register("redstone_torch", new RedstoneTorchBlock(plant().lightLevel(s -> 7)));
        register("glass", new Block(Properties.of().strength(0.3F).noOcclusion()));
        register("glass_pane", new IronBarsBlock(Properties.of().strength(0.3F).noOcclusion()));
        register("stone_button", new ButtonBlock(BlockSetType.STONE, 20, plant().strength(0.5F)));
    }

    private Blocks() {
    }

    private static <T extends Block> T register(String name, T block) {
        return register(name, block, true);
    }

    private static <T extends Block> T register(String name, T block, boolean withItem) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.BLOCK.register(id, block);
        if (withItem) {
            BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        }
        return block;
    }

    private static Block simple(String name, float strength) {
        return register(name, new Block(Properties.of().strength(strength)));
    }

    private static Block pillar(String name, float strength) {
        return register(name, new RotatedPillarBlock(Properties.of().strength(strength)));
    }

    private static Block stairs(String name, Block base) {
        return register(name, new StairBlock(base.defaultBlockState(), Properties.ofFullCopy(base)));
    }

    private static Properties plant() {
        return Properties.of().noCollission().instabreak();
    }

    /** A wood's blocks: "<wood>_<part>", or "stripped_<wood>_<rest>" for a "stripped_<rest>" part. */
    private static void wood(String wood, String... parts) {
        BlockSetType set = new BlockSetType(wood);
        for (String part : parts) {
            String name = part.startsWith("stripped_") ? "stripped_" + wood + part.substring(8) : wood + "_" + part;
            Properties props = Properties.of().strength(2.0F);
            register(name, switch (part) {
                case "planks" -> new Block(props);
                case "leaves" -> new LeavesBlock(Properties.of().strength(0.2F).randomTicks().noOcclusion());
                case "sapling" -> new SaplingBlock(plant().randomTicks());
                case "slab" -> new SlabBlock(props);
                case "fence" -> new FenceBlock(props);
                case "fence_gate" -> new FenceGateBlock(new WoodType(wood, set), props);
                // Doors get hardness 2 here; Minecraft's wooden doors have 3.
                case "door" -> new DoorBlock(set, props.noOcclusion());
                case "trapdoor" -> new TrapDoorBlock(set, props.noOcclusion());
                default -> new RotatedPillarBlock(props);
            });
        }
    }
}

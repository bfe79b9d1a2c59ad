/*
 * Builds the mod's deferred registers for blocks, items, block entity types, entity types and one
 * creative tab, then fills them from the static block at the end. Each add helper registers a
 * block supplier and a matching item, and appends the block holder to a category list. Those lists
 * are read later by the creative tab's display callback and by the turret block-entity supplier,
 * both of which run only after the game has executed the queued block suppliers. Calling register
 * triggers class initialization first, so every list is complete before the registers are attached
 * to the mod event bus.
 */
package dev.jaltavik.neweraflora;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PlaceOnWaterBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlowLichenBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state and helpers. Registration happens as a side effect of class
 * initialization, so nothing here is usable until the class has been loaded.
 */
public final class FloraRegistry {
    /**
     * Not instantiable; every member is static.
     */
    private FloraRegistry() {
    }

    /**
     * Each register uses the same literal namespace as id, so a path passed to id names an object
     * registered here.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "neweraflora");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "neweraflora");
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB, "neweraflora");
    /**
     * The display callback reads the category lists whenever the tab contents are built, which is
     * after the static block has filled them. The loop order below is the order entries appear in
     * the tab. The icon looks up the ender_orchid item by id at display time; the END list
     * registers that id.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FLORA_TAB = CREATIVE_TABS.register(
            "neweraflora", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.neweraflora"))
                    .icon(() -> new ItemStack(BuiltInRegistries.ITEM.get(id("ender_orchid"))))
                    .displayItems((params, output) -> {
                        // Passing a block uses the item registered for it, which each helper
                        // registers under the block's own id.
                        for (DeferredHolder<Block, Block> plant : FloraRegistry.PLANTS) {
                            output.accept(plant.get());
                        }
                        for (DeferredHolder<Block, Block> turf : FloraRegistry.TURFS) {
                            output.accept(turf.get());
                        }
                        output.accept(FloraRegistry.NETHER_FARMLAND.get());
                        output.accept(FloraRegistry.ENDER_FARMLAND.get());
                        output.accept(FloraRegistry.ASH_BLOCK.get());
                        output.accept(FloraRegistry.ASH_POWDER.get());
                        output.accept(FloraRegistry.OBSIDIAN_DUST.get());
                        for (DeferredHolder<Block, Block> vine : FloraRegistry.VINES) {
                            output.accept(vine.get());
                        }
                        for (DeferredHolder<Block, Block> lichen : FloraRegistry.LICHENS) {
                            output.accept(lichen.get());
                        }
                        for (DeferredHolder<Block, Block> water : FloraRegistry.WATER_FLORA) {
                            output.accept(water.get());
                        }
                        // The fluid bucket is placed between the water and lava sections, so tab
                        // order follows the loops rather than the classes the entries come from.
                        output.accept(FloraFluids.ENDER_WATER_BUCKET.get());
                        for (DeferredHolder<Block, Block> lava : FloraRegistry.LAVA_FLORA) {
                            output.accept(lava.get());
                        }
                        // END_TREE_BLOCKS holds only leaves; saplings come from their own list
                        // just after.
                        for (DeferredHolder<Block, Block> leaves : FloraRegistry.END_TREE_BLOCKS) {
                            output.accept(leaves.get());
                        }
                        for (DeferredHolder<Block, Block> sapling : FloraRegistry.END_SAPLINGS) {
                            output.accept(sapling.get());
                        }
                        for (DeferredHolder<Block, Block> b : FloraWood.NATURAL) {
                            output.accept(b.get());
                        }
                        for (DeferredHolder<Block, Block> b : FloraWood.BUILDING) {
                            output.accept(b.get());
                        }
                        // Crop entries are already items, so unlike the loops above they are
                        // passed as item holders.
                        for (DeferredHolder<Item, Item> crop : FloraCrops.ITEM_LIST) {
                            output.accept(crop.get());
                        }
                    }).build());
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(
            Registries.BLOCK_ENTITY_TYPE, "neweraflora");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
            Registries.ENTITY_TYPE, "neweraflora");
    /**
     * A small 0.3 by 0.3 miscellaneous entity, tracked by clients within 4 chunks and sent
     * position updates every 20 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ThornProjectile>> THORN = ENTITIES.register(
            "thorn_projectile", () -> EntityType.Builder.<ThornProjectile>of(ThornProjectile::new, MobCategory.MISC)
                    .sized(0.3F, 0.3F).clientTrackingRange(4).updateInterval(20).build("thorn_projectile"));
    /**
     * Filled by add with every plant whose behavior is NEEDLE_TURRET. It is the full set of blocks
     * the turret block entity type accepts.
     */
    private static final List<DeferredHolder<Block, Block>> TURRET_BLOCKS = new ArrayList<>();
    /**
     * The supplier calls get on each turret holder when block entity types are created, so those
     * block holders must already be bound at that point. With an empty list the type would accept
     * no block at all.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FloraTurretBlockEntity>> TURRET_BE =
            BLOCK_ENTITIES.register("flora_turret", () -> BlockEntityType.Builder.of(FloraTurretBlockEntity::new,
                    TURRET_BLOCKS.stream().map(DeferredHolder::get).toArray(Block[]::new)).build(null));

    /**
     * Tag keys only; which blocks belong to them comes from data files, not from this class.
     */
    public static final TagKey<Block> NETHER_TURF_TAG =
            TagKey.create(Registries.BLOCK, id("nether_turf"));
    public static final TagKey<Block> END_TURF_TAG =
            TagKey.create(Registries.BLOCK, id("end_turf"));

    /**
     * Turf holders in registration order, used for the tab's turf section.
     */
    private static final List<DeferredHolder<Block, Block>> TURFS = new ArrayList<>();
    /**
     * Copies every property of vanilla sand, so it sounds and breaks like sand.
     */
    public static final DeferredHolder<Block, Block> ASH_BLOCK = BLOCKS.register("ash_block",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.SAND)));
    /**
     * The ash block item and both dust items are fire resistant.
     */
    public static final DeferredHolder<Item, Item> ASH_BLOCK_ITEM = ITEMS.register("ash_block",
            () -> new BlockItem(ASH_BLOCK.get(), new Item.Properties().fireResistant()));
    public static final DeferredHolder<Item, Item> ASH_POWDER = ITEMS.register("ash_powder",
            () -> new Item(new Item.Properties().fireResistant()));
    public static final DeferredHolder<Item, Item> OBSIDIAN_DUST = ITEMS.register("obsidian_dust",
            () -> new Item(new Item.Properties().fireResistant()));
    /**
     * Each farmland gets its realm and a lazily evaluated supplier of its base block, netherrack
     * for the nether one and end stone for the ender one.
     */
    public static final DeferredHolder<Block, Block> NETHER_FARMLAND = BLOCKS.register("nether_farmland",
            () -> new FloraFarmlandBlock(farmlandProps(true), FloraRealm.NETHER, () -> Blocks.NETHERRACK));
    public static final DeferredHolder<Block, Block> ENDER_FARMLAND = BLOCKS.register("ender_farmland",
            () -> new FloraFarmlandBlock(farmlandProps(false), FloraRealm.END, () -> Blocks.END_STONE));
    /**
     * Only the nether farmland item is fire resistant; the ender one uses default properties.
     */
    public static final DeferredHolder<Item, Item> NETHER_FARMLAND_ITEM = ITEMS.register("nether_farmland",
            () -> new BlockItem(NETHER_FARMLAND.get(), new Item.Properties().fireResistant()));
    public static final DeferredHolder<Item, Item> ENDER_FARMLAND_ITEM = ITEMS.register("ender_farmland",
            () -> new BlockItem(ENDER_FARMLAND.get(), new Item.Properties()));

    /**
     * Starts from a full copy of netherrack or end stone, then forces view blocking and
     * suffocation to true for every state, whatever the copied properties or the block's shape
     * would otherwise give.
     */
    private static BlockBehaviour.Properties farmlandProps(boolean nether) {
        return BlockBehaviour.Properties.ofFullCopy(nether ? Blocks.NETHERRACK : Blocks.END_STONE)
                .isViewBlocking((state, level, pos) -> true)
                .isSuffocating((state, level, pos) -> true);
    }

    /**
     * Each list keeps registration order and feeds one tab section. They must be initialized
     * before the static block runs; this holds because that block is the last static initializer
     * in the class.
     */
    private static final List<DeferredHolder<Block, Block>> VINES = new ArrayList<>();
    private static final List<DeferredHolder<Block, Block>> LICHENS = new ArrayList<>();
    private static final List<DeferredHolder<Block, Block>> WATER_FLORA = new ArrayList<>();
    private static final List<DeferredHolder<Block, Block>> LAVA_FLORA = new ArrayList<>();
    /**
     * Assigned by addEtherAlgae during static initialization and null before it. Code in other
     * classes sees them set once this class has finished initializing.
     */
    public static DeferredHolder<Block, Block> ETHER_ALGAE_HEAD;
    public static DeferredHolder<Block, Block> ETHER_ALGAE_BODY;
    private static final List<DeferredHolder<Block, Block>> END_TREE_BLOCKS = new ArrayList<>();
    private static final List<DeferredHolder<Block, Block>> END_SAPLINGS = new ArrayList<>();

    /**
     * Builds a fresh Properties object on each call, so randomTicks added for a head never carries
     * over to its body. The lava flag does not change the result.
     */
    private static BlockBehaviour.Properties vineProps(boolean lava, int glow) {
        BlockBehaviour.Properties props = BlockBehaviour.Properties.of()
                .noCollission().instabreak()
                .sound(SoundType.WEEPING_VINES)
                .pushReaction(PushReaction.DESTROY);
        // A glow of zero leaves the light level at the default instead of installing a
        // constant-zero function.
        return glow > 0 ? props.lightLevel(state -> glow) : props;
    }

    /**
     * Registers a hanging vine as a body block plus a head block. Only the head goes into VINES
     * and gets an item; the body under id plus "_plant" has no item.
     */
    private static void addVine(String id, boolean lava, boolean particles) {
        // Light level chosen by id, with 8 for any id not listed. For example prism_curtain_vine
        // gives 12, voidveil_vine gives 9 and bloodtear_vine falls to the default 8.
        int glow = switch (id) {
            case "prism_curtain_vine" -> 12;
            case "amethyst_drape_vine" -> 11;
            case "stardust_vine", "chorus_curtain_vine", "verdant_curtain_vine" -> 10;
            case "pearlthread_vine", "voidveil_vine" -> 9;
            case "shadowfall_vine" -> 7;
            case "magma_drip_vine", "molten_creeper", "emberdrop_vine" -> 12;
            default -> 8;
        };
        // The body needs the head block, which is registered after it, so it is resolved lazily.
        AtomicReference<DeferredHolder<Block, Block>> headRef =
                new AtomicReference<>();
        // The body's head supplier dereferences headRef only when the body block is constructed,
        // which happens after headRef is set below.
        DeferredHolder<Block, Block> body = BLOCKS.register(id + "_plant",
                () -> new HangingVineBodyBlock(vineProps(lava, glow), lava, particles,
                        () -> headRef.get().get()));
        // Only the head ticks randomly. It receives the body through a method reference, so it can
        // point forward to the body without an extra holder.
        DeferredHolder<Block, Block> head = BLOCKS.register(id,
                () -> new HangingVineHeadBlock(vineProps(lava, glow).randomTicks(), lava, particles, body::get));
        // Must run before the registers are attached to the bus; otherwise constructing the body
        // would read a null reference.
        headRef.set(head);
        VINES.add(head);
        // Either flag makes the item fire resistant. For example bloodtear_vine (false, true) and
        // magma_drip_vine (true, true) are fireproof, while prism_curtain_vine (false, false) is
        // not.
        boolean fireproof = lava || particles;
        ITEMS.register(id, () -> new BlockItem(head.get(),
                fireproof ? new Item.Properties().fireResistant() : new Item.Properties()));
    }

    /**
     * The light comes from vanilla's glow lichen emission helper with the given level. The block
     * is replaceable, has no collision and is destroyed when pushed.
     */
    private static void addLichen(String id, int light) {
        DeferredHolder<Block, Block> block = BLOCKS.register(id,
                () -> new GlowLichenBlock(BlockBehaviour.Properties.of().replaceable().noCollission()
                        .strength(0.2F).sound(SoundType.GLOW_LICHEN)
                        .lightLevel(GlowLichenBlock.emission(light)).pushReaction(PushReaction.DESTROY)));
        LICHENS.add(block);
        ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * A single lily with fixed light 9. Its item is a PlaceOnWaterBlockItem, so it is placed the
     * way a lily pad is.
     */
    private static void addEtherLily() {
        DeferredHolder<Block, Block> lily = BLOCKS.register("ether_lily",
                () -> new EtherLilyBlock(BlockBehaviour.Properties.of()
                        .instabreak().sound(SoundType.LILY_PAD).noOcclusion()
                        .lightLevel(state -> 9).pushReaction(PushReaction.DESTROY)));
        WATER_FLORA.add(lily);
        ITEMS.register("ether_lily", () -> new PlaceOnWaterBlockItem(lily.get(), new Item.Properties()));
    }

    /**
     * The body is registered before the head and both get a fresh algaeProps, with only the head
     * ticking randomly. Only the head is listed in WATER_FLORA and gets an item.
     */
    private static void addEtherAlgae() {
        ETHER_ALGAE_BODY = BLOCKS.register("ether_algae_plant",
                () -> new EtherAlgaeBodyBlock(algaeProps()));
        ETHER_ALGAE_HEAD = BLOCKS.register("ether_algae",
                () -> new EtherAlgaeHeadBlock(algaeProps().randomTicks()));
        WATER_FLORA.add(ETHER_ALGAE_HEAD);
        ITEMS.register("ether_algae", () -> new BlockItem(ETHER_ALGAE_HEAD.get(), new Item.Properties()));
    }

    /**
     * Fixed light 10. A new object is built on each call, so the head's randomTicks does not
     * affect the body.
     */
    private static BlockBehaviour.Properties algaeProps() {
        return BlockBehaviour.Properties.of()
                .noCollission().instabreak()
                .sound(SoundType.WET_GRASS)
                .lightLevel(state -> 10)
                .pushReaction(PushReaction.DESTROY);
    }

    /**
     * Same shape as algaeProps but with a caller-chosen light level, shared by lava algae and lava
     * grass.
     */
    private static BlockBehaviour.Properties lavaPlantProps(int glow) {
        return BlockBehaviour.Properties.of()
                .noCollission().instabreak()
                .sound(SoundType.WET_GRASS)
                .lightLevel(state -> glow)
                .pushReaction(PushReaction.DESTROY);
    }

    /**
     * Uses the same forward-reference pattern as addVine: the body resolves its head through
     * headRef once constructed. The growth value is passed only to the head. The item is fire
     * resistant.
     */
    private static void addLavaAlgae(String id, double growth, int glow) {
        AtomicReference<DeferredHolder<Block, Block>> headRef =
                new AtomicReference<>();
        DeferredHolder<Block, Block> body = BLOCKS.register(id + "_plant",
                () -> new LavaAlgaeBodyBlock(lavaPlantProps(glow), () -> headRef.get().get()));
        DeferredHolder<Block, Block> head = BLOCKS.register(id,
                () -> new LavaAlgaeHeadBlock(lavaPlantProps(glow).randomTicks(), growth, body::get));
        headRef.set(head);
        LAVA_FLORA.add(head);
        ITEMS.register(id, () -> new BlockItem(head.get(), new Item.Properties().fireResistant()));
    }

    /**
     * A single-block lava plant with a fire-resistant item. For example fireglass_weed glows at
     * 13.
     */
    private static void addLavaGrass(String id, int glow) {
        DeferredHolder<Block, Block> block = BLOCKS.register(id,
                () -> new LavaGrassBlock(lavaPlantProps(glow)));
        LAVA_FLORA.add(block);
        ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties().fireResistant()));
    }

    /**
     * Built like the ether lily but with caller-chosen light, and it also uses
     * PlaceOnWaterBlockItem, here with fire resistance.
     */
    private static void addLavaLily(String id, int glow) {
        DeferredHolder<Block, Block> lily = BLOCKS.register(id,
                () -> new LavaLilyBlock(BlockBehaviour.Properties.of()
                        .instabreak().sound(SoundType.LILY_PAD).noOcclusion()
                        .lightLevel(state -> glow).pushReaction(PushReaction.DESTROY)));
        LAVA_FLORA.add(lily);
        ITEMS.register(id, () -> new PlaceOnWaterBlockItem(lily.get(),
                new Item.Properties().fireResistant()));
    }

    /**
     * Builds fresh properties for water plants. Grasses pass replaceable true and algae pass
     * false, so placing a block into a grass cell can replace it while algae stay put.
     */
    private static BlockBehaviour.Properties waterPlantProps(int glow, boolean replaceable) {
        BlockBehaviour.Properties props = BlockBehaviour.Properties.of()
                .noCollission().instabreak().sound(SoundType.WET_GRASS)
                .pushReaction(PushReaction.DESTROY);
        if (replaceable) {
            props = props.replaceable();
        }
        // Zero glow skips lightLevel, as in vineProps.
        return glow > 0 ? props.lightLevel(state -> glow) : props;
    }

    /**
     * Same head/body pairing as addLavaAlgae. The head also takes maxGrowth; for example
     * ribbon_algae passes 0.20 and 22 while crimson_algae passes 0.10 and 8.
     */
    private static void addWaterAlgae(String id, double growth, int maxGrowth, int glow) {
        AtomicReference<DeferredHolder<Block, Block>> headRef =
                new AtomicReference<>();
        DeferredHolder<Block, Block> body = BLOCKS.register(id + "_plant",
                () -> new WaterAlgaeBodyBlock(waterPlantProps(glow, false), () -> headRef.get().get()));
        DeferredHolder<Block, Block> head = BLOCKS.register(id,
                () -> new WaterAlgaeHeadBlock(waterPlantProps(glow, false).randomTicks(),
                        growth, maxGrowth, body::get));
        headRef.set(head);
        WATER_FLORA.add(head);
        ITEMS.register(id, () -> new BlockItem(head.get(), new Item.Properties()));
    }

    /**
     * heightPx is handed straight to WaterGrassBlock; for example eelgrass uses 11.0 and
     * water_starwort uses 5.0.
     */
    private static void addWaterGrass(String id, double heightPx, int glow) {
        DeferredHolder<Block, Block> block = BLOCKS.register(id,
                () -> new WaterGrassBlock(waterPlantProps(glow, true), heightPx));
        WATER_FLORA.add(block);
        ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Same replaceable water properties as addWaterGrass but with no height argument.
     */
    private static void addTallWaterGrass(String id, int glow) {
        DeferredHolder<Block, Block> block = BLOCKS.register(id,
                () -> new TallWaterGrassBlock(waterPlantProps(glow, true)));
        WATER_FLORA.add(block);
        ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Replaceable grass-like properties with a random horizontal XZ offset per position. A fresh
     * object is made for each block.
     */
    private static BlockBehaviour.Properties shorePlantProps() {
        return BlockBehaviour.Properties.of().replaceable().noCollission()
                .instabreak().sound(SoundType.GRASS)
                .offsetType(BlockBehaviour.OffsetType.XZ)
                .pushReaction(PushReaction.DESTROY);
    }

    /**
     * Shore plants are listed in WATER_FLORA even though their properties are grass-like.
     */
    private static void addShoreDouble(String id) {
        DeferredHolder<Block, Block> block = BLOCKS.register(id,
                () -> new ShoreDoublePlantBlock(shorePlantProps()));
        WATER_FLORA.add(block);
        ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Single-block counterpart of addShoreDouble using the same properties.
     */
    private static void addShoreGrass(String id) {
        DeferredHolder<Block, Block> block = BLOCKS.register(id,
                () -> new ShoreGrassBlock(shorePlantProps()));
        WATER_FLORA.add(block);
        ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Registers a vanilla WaterlilyBlock. The two property chains differ only in the light call,
     * so glow 0 leaves the default light; pink_lotus passes 3. The lily flag picks lily-pad sound
     * over grass sound.
     */
    private static void addWaterPad(String id, int glow, boolean lily) {
        DeferredHolder<Block, Block> pad = BLOCKS.register(id,
                () -> new WaterlilyBlock(glow > 0
                        ? BlockBehaviour.Properties.of().instabreak()
                        .sound(lily ? SoundType.LILY_PAD : SoundType.GRASS)
                        .noOcclusion().lightLevel(state -> glow)
                        .pushReaction(PushReaction.DESTROY)
                        : BlockBehaviour.Properties.of().instabreak()
                        .sound(lily ? SoundType.LILY_PAD : SoundType.GRASS)
                        .noOcclusion().pushReaction(PushReaction.DESTROY)));
        WATER_FLORA.add(pad);
        ITEMS.register(id, () -> new PlaceOnWaterBlockItem(pad.get(), new Item.Properties()));
    }

    /**
     * Registers the wood set for this id through FloraWood first, then leaves with fixed light 7
     * and a sapling, each with its own item. The integer parameter is not read.
     */
    private static void addEndTree(String id, int ignored) {
        FloraWood.register(id);
        DeferredHolder<Block, Block> leaves = BLOCKS.register(id + "_leaves",
                () -> new EndTreeLeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES)
                        .noOcclusion().lightLevel(state -> 7)));
        END_TREE_BLOCKS.add(leaves);
        ITEMS.register(id + "_leaves", () -> new BlockItem(leaves.get(), new Item.Properties()));
        // The sapling receives the tree id as a string, so the tree it grows is chosen by name
        // rather than by a holder.
        DeferredHolder<Block, Block> sapling = BLOCKS.register(id + "_sapling",
                () -> new EndTreeSaplingBlock(id, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING)
                        .noOcclusion().randomTicks()));
        END_SAPLINGS.add(sapling);
        ITEMS.register(id + "_sapling", () -> new BlockItem(sapling.get(), new Item.Properties()));
    }

    /**
     * Copies netherrack or end stone by the nether flag. The matching farmland holder is read
     * lazily inside the supplier, so it only has to be bound when the turf is built. Nether turf
     * items are fire resistant.
     */
    private static void addTurf(String id, boolean nether, int light) {
        DeferredHolder<Block, Block> block = BLOCKS.register(id,
                () -> new FloraTurfBlock(BlockBehaviour.Properties.ofFullCopy(nether ? Blocks.NETHERRACK : Blocks.END_STONE)
                        .lightLevel(state -> light), () -> (nether ? NETHER_FARMLAND : ENDER_FARMLAND).get(),
                        nether ? FloraRealm.NETHER : FloraRealm.END));
        TURFS.add(block);
        ITEMS.register(id, () -> new BlockItem(block.get(), nether ? new Item.Properties().fireResistant() : new Item.Properties()));
    }

    /**
     * Insertion-ordered map from plant id to its definition, filled by add in the order of the
     * climate arrays.
     */
    private static final Map<String, PlantDefinition> DEFINITIONS = new LinkedHashMap<>();
    /**
     * Plant holders in registration order; it drives the first section of the creative tab.
     */
    private static final List<DeferredHolder<Block, Block>> PLANTS = new ArrayList<>();
    /**
     * Each entry is both a registry path and the source of a display name. Every
     * underscore-separated part must be non-empty or prettyName throws.
     */
    private static final String[] HOT = {"agave_americana", "aloe_vera", "opuntia_ficus_indica", "echinocactus_grusonii", "carnegiea_gigantea", "welwitschia_mirabilis", "yucca_filamentosa", "beaucarnea_recurvata", "pachypodium_lamerei", "adenium_obesum", "stapelia_variegata", "fouquieria_splendens", "senecio_rowleyanus", "gasteria_carinata", "haworthiopsis_fasciata", "puya_raimondii", "aristaloe_aristata", "pereskia_aculeata", "kleinia_articulata", "sansevieria_trifasciata", "euphorbia_leuconeura", "euphorbia_resinifera", "echeveria_elegans", "sempervivum_tectorum", "anacampseros", "carpobrotus_edulis", "lithops", "mammillaria_elongata", "tephrocactus_articulatus", "zamioculcas_zamiifolia", "gypsophila_paniculata", "aristida_purpurea", "stipa_tenacissima", "salsola_richteri", "verbena_rigida"};
    private static final String[] TEMPERATE = {"chamaenerion_angustifolium", "tanacetum_vulgare", "hypericum_perforatum", "filipendula_ulmaria", "calluna_vulgaris", "achillea_millefolium", "campanula_patula", "lupinus_polyphyllus", "digitalis_purpurea", "pulmonaria_obscura", "anemone_nemorosa", "asarum_europaeum", "allium_ursinum", "polygonatum_multiflorum", "paris_quadrifolia", "chimaphila_umbellata", "glechoma_hederacea", "chelidonium_majus", "festuca_glauca", "stipa_pennata", "origanum_vulgare", "dracocephalum_moldavica", "agastache_rugosa", "leucanthemum_vulgare", "centaurea_jacea", "phlomis_tuberosa", "lythrum_salicaria", "caltha_palustris", "sagittaria_sagittifolia", "alisma_plantago_aquatica", "typha_latifolia", "rubus_caesius", "genista_tinctoria", "euonymus_verrucosus", "corylus_avellana", "daphne_mezereum", "potentilla_anserina", "hylotelephium_telephium", "galanthus_nivalis", "scilla_siberica", "pulsatilla_patens", "fritillaria_meleagris", "aconitum_napellus", "salvia_pratensis", "vicia_cracca", "geranium_pratense", "osmanthus", "aegopodium_podagraria", "matteuccia_struthiopteris", "pteridium_aquilinum"};
    private static final String[] COLD = {"vaccinium_vitis_idaea", "arctostaphylos_uva_ursi", "vaccinium_myrtillus", "vaccinium_uliginosum", "rhododendron_tomentosum", "empetrum_nigrum", "empetrum_rubrum", "cassiope_tetragona", "arctous_alpina", "rubus_arcticus", "rubus_chamaemorus", "linnaea_borealis", "chrysosplenium_alternifolium", "selinum_pyrenaeum", "pyrola_rotundifolia", "moneses_uniflora", "trientalis_europaea", "gagea_lutea", "oxalis_acetosella", "sphagnum_nemoreum", "lycopodium_clavatum", "diphasiastrum_complanatum", "equisetum_sylvaticum", "dryopteris_expansa", "carex_rostrata", "eriophorum_vaginatum", "pedicularis_kaufmannii", "calamagrostis_purpurea", "saussurea_alpina", "dryas_octopetala"};
    private static final String[] POLAR = {"cladonia_rangiferina", "cetraria_islandica", "saxifraga_oppositifolia", "saxifraga_nivalis", "saxifraga_cespitosa", "papaver_dahlianum", "salix_polaris", "betula_nana", "ranunculus_hyperboreus", "draba_alpina", "silene_acaulis", "oxyria_digyna", "luzula_nivalis", "eriophorum_callitrix", "dryas_integrifolia", "arctagrostis_latifolia", "arctophila_fulva", "polytrichum_strictum", "aulacomnium_turgidum", "thamnolia_vermicularis", "stereocaulon_alpinum", "alectoria_ochroleuca", "cochlearia_groenlandica", "stellaria_humifusa", "pedicularis_dasyantha"};
    private static final String[] TROPICAL = {"monstera_deliciosa", "zamioculcas_wild", "anthurium_andreanum", "spathiphyllum", "alocasia_macrorrhizos", "caladium_bicolor", "heliconia_rostrata", "strelitzia_nicolai", "guzmania_lingulata", "aechmea_fasciata", "tillandsia_usneoides", "vriesea_splendens", "nepenthes_rajah", "dieffenbachia_maculata", "aglaonema_modestum", "philodendron_bipinnatifidum", "calathea_lancifolia", "maranta_leuconeura", "stromanthe_sanguinea", "plectranthus_scutellarioides", "platycerium_bifurcatum", "asplenium_nidus", "adiantum_capillus_veneris", "nephrolepis_exaltata", "davallia", "selaginella_kraussiana", "epipremnum_aureum", "scindapsus_pictus", "syngonium_podophyllum", "sinningia_speciosa", "paphiopedilum", "phalaenopsis_amabilis", "vanda_coerulea", "dendrobium_nobile", "cattleya_labiata", "cyperus_papyrus", "pilea_cadierei", "pilea_peperomioides", "peperomia_caperata", "begonia_rex", "begonia_maculata", "rafflesia_arnoldii", "amorphophallus_titanum", "tacca_chantrieri", "costus_speciosus", "alpinia_purpurata", "etlingera_elatior", "hibiscus_cannabinus", "imperata_cylindrica", "mimosa_pudica"};
    private static final String[] NETHER = {"crimson_ember_bloom", "weeping_bloodvine", "soulflame_lily", "ashen_fern", "basalt_spikeweed", "magma_cup", "cinder_moss", "charred_thistle", "blazeblossom", "infernal_orchid", "warped_glowreed", "twisting_voidvine", "enderwart", "soul_soil_lichen", "ghast_pearl_flower", "blue_flame_mushroom", "nether_silk", "crimson_puffball", "scarlet_sporecap", "withered_root", "bone_daisy", "skullcap_fern", "soul_sand_reed", "soul_siphon", "wailing_bellflower", "ember_grass", "lava_lily", "magma_bulb", "obsidian_bloom", "blackglass_lichen", "sulfur_crown", "brimstone_sprout", "fumarole_fungus", "smokeveil_fern", "ashdrift_tumbleweed", "charcoal_coral", "basalt_rose", "scoria_moss", "fireheart_bramble", "hellfire_poppy", "crimson_fanleaf", "warped_fanleaf", "fungal_lantern", "hanging_sporevine", "glowcap_cluster", "red_widow_vine", "blue_widow_vine", "nether_cotton", "spectral_reed", "soul_cattail", "wither_bloom", "decay_orchid", "dreadroot", "cinder_lotus", "pyre_anemone", "lava_kelp", "magma_ribbon", "ashen_cactus", "infernal_succulent", "soulglass_shrub", "basalt_bonsai", "crimson_thornbush", "warped_thornbush", "soul_pearl_grass", "ghast_tears_sedge", "emberfern", "firefly_moss", "obsidian_sporepod", "nether_star_blossom", "void_pollen_shrub"};
    private static final String[] END = {"astral_lotus", "starlight_fern", "chorus_bloom", "ender_orchid", "void_lily", "gravity_reed", "lunar_moss", "nebula_mushroom", "comet_thistle", "cosmic_daisy", "prismatic_succulent", "amethyst_sprout", "purpur_lichen", "endstone_lichen", "obsidian_starflower", "shulker_shell_fern", "levitating_bell", "teleport_vine", "phase_moss", "rift_blossom", "echoing_sporecap", "resonance_reed", "singing_crystalflower", "darkmatter_bloom", "eclipse_rose", "twilight_cattail", "void_cotton", "ender_pearl_grass", "chorus_crown", "chorus_rootlet", "dragon_breath_orchid", "dragon_scale_fern", "voidfire_mushroom", "stardust_clover", "moonstone_poppy", "sunless_sunflower", "blackstar_thistle", "silver_comet_grass", "aurora_fanleaf", "galaxy_coral", "crystal_cup", "glassroot", "prism_vine", "shardbloom", "amethyst_crown", "budding_geode_plant", "purpur_spindle", "end_crystal_reed", "resonant_moss", "hollow_star_pod", "shadow_ivy", "nightmare_bramble", "silence_lichen", "light_eater_fern", "gloom_lotus", "dreamspore", "phantom_petal", "spectral_dandelion", "dimensional_sedge", "phase_thistle", "void_siphon", "gravity_blossom", "floating_kelp", "levitation_mushroom", "ender_mirrorflower", "starfall_sedge", "astral_bramble", "cosmic_puffball", "rift_reed", "eternal_night_bloom", "end_reed"};

    /**
     * Registers one plant per id: a definition, a block and an item. A repeated id would replace
     * its earlier entry in DEFINITIONS.
     */
    private static void add(String[] ids, PlantClimate climate) {
        for (String id : ids) {
            String name = prettyName(id);
            PlantDefinition definition = PlantDefinition.of(id, name, climate);
            DEFINITIONS.put(id, definition);
            // The class is picked when the supplier runs. NEEDLE_TURRET takes priority, then a
            // double height gives the two-block plant, and anything else is a single plant block.
            DeferredHolder<Block, Block> block = BLOCKS.register(id, () -> definition.behavior() == PlantBehavior.NEEDLE_TURRET
                    ? new FloraTurretBlock(definition) : definition.height().isDouble()
                    ? new FloraDoublePlantBlock(definition) : new FloraPlantBlock(definition));
            // Decided right away, outside the supplier, so TURRET_BLOCKS is complete before the
            // turret block entity supplier reads it.
            if (definition.behavior() == PlantBehavior.NEEDLE_TURRET) {
                TURRET_BLOCKS.add(block);
            }
            PLANTS.add(block);
            // Only NETHER-climate plant items are fire resistant; END plants use default item
            // properties.
            boolean fireproof = climate == PlantClimate.NETHER;
            ITEMS.register(id, () -> new BlockItem(block.get(), fireproof ? new Item.Properties().fireResistant() : new Item.Properties()));
        }
    }

    /**
     * Capitalizes the first letter of each underscore-separated word and joins the words with
     * spaces. For example agave_americana becomes Agave Americana and lithops becomes Lithops.
     */
    private static String prettyName(String id) {
        String[] words = id.split("_");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            // The space goes before every word except the first, so no leading or trailing space
            // is produced.
            if (!result.isEmpty()) {
                result.append(' ');
            }
            // An empty word, from a leading, trailing or doubled underscore, makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return result.toString();
    }

    /**
     * Attaches every register to the mod bus and adds the spawn placement listener. Nothing queued
     * here is created until the bus fires the registry events, so this must be called once during
     * mod construction.
     */
    public static void register(IEventBus modBus) {
        FloraFluids.register(modBus);
        FloraFeatures.FEATURES.register(modBus);
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ENTITIES.register(modBus);
        CREATIVE_TABS.register(modBus);
        modBus.addListener(FloraSpawns::onRegisterSpawnPlacements);
    }

    /**
     * Returns an unmodifiable copy. Map.copyOf does not keep the LinkedHashMap's insertion order,
     * so callers must not rely on iteration order.
     */
    public static Map<String, PlantDefinition> definitions() {
        return Map.copyOf(DEFINITIONS);
    }

    static {
        // Runs after every static field above is initialized. Plants come first, so DEFINITIONS,
        // PLANTS and TURRET_BLOCKS are filled before turfs, trees, vines and water or lava flora;
        // each helper appends to its list in the order called here.
        add(HOT, PlantClimate.HOT_ARID);
        add(TEMPERATE, PlantClimate.TEMPERATE);
        add(COLD, PlantClimate.COLD);
        add(POLAR, PlantClimate.POLAR);
        add(TROPICAL, PlantClimate.TROPICAL);
        add(NETHER, PlantClimate.NETHER);
        add(END, PlantClimate.END);
        // The third argument is the turf's constant light level. For example ember_turf glows at
        // 4, magma_crust_turf at 7, and ash_turf at 0 gives no light.
        addTurf("ember_turf", true, 4);
        addTurf("ash_turf", true, 0);
        addTurf("soul_moss_turf", true, 2);
        addTurf("blood_turf", true, 0);
        addTurf("fungal_turf", true, 3);
        addTurf("sulfur_turf", true, 0);
        addTurf("magma_crust_turf", true, 7);
        addTurf("bone_dust_turf", true, 0);
        addTurf("void_turf", false, 0);
        addTurf("star_turf", false, 3);
        addTurf("chorus_turf", false, 0);
        addTurf("crystal_turf", false, 4);
        addTurf("ender_moss_turf", false, 2);
        addTurf("pearl_turf", false, 0);
        addTurf("purpur_turf", false, 0);
        addTurf("shadow_turf", false, 0);
        // Each call also registers the FloraWood set for that id before its leaves and sapling.
        // The trailing zero is not used.
        addEndTree("astral", 0);
        addEndTree("choruswood", 0);
        addEndTree("voidheart", 0);
        addEndTree("crystalbloom", 0);
        addEndTree("stardrift", 0);
        addEndTree("purpurspire", 0);
        addEndTree("nightveil", 0);
        addEndTree("pearlshade", 0);
        // The first boolean marks lava vines and the second turns on particles. Together they also
        // decide item fire resistance, and a few ids get their light from the switch in addVine.
        addVine("bloodtear_vine", false, true);
        addVine("sanguine_creeper", false, true);
        addVine("crimson_ichor_vine", false, true);
        addVine("magma_drip_vine", true, true);
        addVine("molten_creeper", true, true);
        addVine("emberdrop_vine", true, true);
        addVine("prism_curtain_vine", false, false);
        addVine("voidveil_vine", false, false);
        addVine("chorus_curtain_vine", false, false);
        addVine("stardust_vine", false, false);
        addVine("pearlthread_vine", false, false);
        addVine("shadowfall_vine", false, false);
        addVine("amethyst_drape_vine", false, false);
        addVine("verdant_curtain_vine", false, false);
        addLichen("azure_lichen", 9);
        addLichen("amber_lichen", 10);
        addLichen("violet_lichen", 12);
        addEtherLily();
        addEtherAlgae();
        // Arguments are growth and light; for example magma_kelp passes growth 0.14 and light 12.
        addLavaAlgae("magma_kelp", 0.14D, 12);
        addLavaAlgae("cinder_frond", 0.08D, 8);
        addLavaAlgae("scorch_ribbon", 0.20D, 11);
        addLavaAlgae("pyre_strand", 0.10D, 10);
        addLavaGrass("ember_seagrass", 9);
        addLavaGrass("slag_tuft", 6);
        addLavaGrass("fireglass_weed", 13);
        addLavaLily("magma_pad", 9);
        addLavaLily("ember_lily", 11);
        addLavaLily("slag_pad", 7);
        // Arguments are growth, maxGrowth and light. Only lantern_algae and abyss_lantern emit
        // light (8 and 13).
        addWaterAlgae("emerald_algae", 0.14D, 14, 0);
        addWaterAlgae("ribbon_algae", 0.20D, 22, 0);
        addWaterAlgae("crimson_algae", 0.10D, 8, 0);
        addWaterAlgae("amber_algae", 0.12D, 12, 0);
        addWaterAlgae("lantern_algae", 0.10D, 12, 8);
        addWaterGrass("pondweed", 8.0D, 0);
        addWaterGrass("eelgrass", 11.0D, 0);
        addWaterGrass("water_starwort", 5.0D, 0);
        addWaterGrass("hornwort", 9.0D, 0);
        addWaterGrass("elodea", 7.0D, 0);
        addTallWaterGrass("vallisneria", 0);
        addTallWaterGrass("ruffle_seagrass", 0);
        addTallWaterGrass("swordweed", 0);
        addTallWaterGrass("silk_seagrass", 0);
        addTallWaterGrass("ghost_seagrass", 4);
        addWaterAlgae("abyss_lantern", 0.06D, 20, 13);
        addTallWaterGrass("pearl_bloom", 10);
        addShoreDouble("lake_reed");
        addShoreDouble("narrowleaf_cattail");
        addShoreGrass("shore_sedge");
        addWaterPad("pink_lotus", 3, true);
        addWaterPad("yellow_pond_lily", 0, true);
        addWaterPad("fallen_leaf_green", 0, false);
        addWaterPad("fallen_leaf_yellow", 0, false);
        addWaterPad("fallen_leaf_red", 0, false);
        // Crop and bush registration is delegated to FloraCrops and FloraBushes last, after every
        // list here is filled. Crop items reach the creative tab through FloraCrops.ITEM_LIST.
        FloraCrops.init();
        FloraBushes.init();
    }

    /**
     * Builds an id in this mod's namespace. It is used for the tag keys and the tab icon lookup
     * and is public for other classes.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("neweraflora", path);
    }
}

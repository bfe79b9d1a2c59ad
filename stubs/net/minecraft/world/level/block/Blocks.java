// Stand-in for Minecraft's blocks: the vanilla blocks that the mod and its blueprints name, each
// registered with its block item.
package net.minecraft.world.level.block;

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
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().replaceable()), false);
    public static final Block VOID_AIR = register("void_air", new Block(Properties.of().air().noCollission().replaceable()), false);
    public static final LiquidBlock WATER = register("water", new LiquidBlock(Fluids.WATER,
            Properties.of().replaceable().noCollission().strength(100.0F).liquid().noLootTable()), false);
    public static final LiquidBlock LAVA = register("lava", new LiquidBlock(Fluids.LAVA,
            Properties.of().replaceable().noCollission().strength(100.0F).liquid().noLootTable().lightLevel(s -> 15)), false);
    public static final Block STONE = simple("stone", 1.5F);
    public static final Block BEDROCK = simple("bedrock", -1.0F);
    public static final Block GRASS_BLOCK = simple("grass_block", 0.6F);
    public static final Block DIRT = simple("dirt", 0.5F);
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
    public static final Block MAGMA_BLOCK = simple("magma_block", 0.5F);
    public static final Block OBSIDIAN = simple("obsidian", 50.0F);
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
    public static final Block CHAIN = pillar("chain", 5.0F);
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
    public static final Block CHORUS_FLOWER = register("chorus_flower", new ChorusFlowerBlock(Properties.of().strength(0.4F).noOcclusion()));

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
}

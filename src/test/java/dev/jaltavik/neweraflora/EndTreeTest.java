/*
 * Tests of the End trees, run on fresh levels from level(), which take their registries from the
 * test server. Bone meal must grow an astral sapling into a tree with persistent leaves, vines,
 * lichen and turf. Four voidheart saplings in a square must grow a 2 × 2 trunk by random ticks,
 * while grass ground keeps a sapling from growing. Each configured tree must decode, place on End
 * stone and refuse stone, and the codec must reject a low height_min. An axe must strip a log and
 * keep its axis.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

class EndTreeTest {
    /**
     * Eight tree ids; each needs matching _log and _leaves blocks and a configured feature under
     * the same id.
     */
    private static final String[] TREES = {"astral", "choruswood", "voidheart", "crystalbloom", "stardrift",
            "purpurspire", "nightveil", "pearlshade"};

    private static Block block(String id) {
        // Looks a block up by the mod's id; the asserts compare states against these blocks.
        return BuiltInRegistries.BLOCK.get(FloraRegistry.id(id));
    }

    /** A fresh level with a 41 × 41 floor of the given block at y 63. */
    private static ServerLevel level(Block floor) {
        ServerLevel level = new ServerLevel(-64, 384, 7L);
        // Registry access comes from the running server, so configured features and tags resolve
        // in this level.
        level.setRegistryAccess(TestHost.server().level().registryAccess());
        // x and z run from -12 to 28 inclusive, 41 blocks each, which covers every search box the
        // tests use around (8, 64, 8).
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-12, 63, -12), new BlockPos(28, 63, 28))) {
            // Flag 2 updates clients only, so no neighbour gets a block update while the floor is
            // laid.
            level.setBlock(p, floor.defaultBlockState(), 2);
        }
        return level;
    }

    private static void boneMeal(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BonemealableBlock target = (BonemealableBlock) state.getBlock();
        // Asserted first, so a refused target fails here rather than through a missing block
        // later.
        assertTrue(target.isValidBonemealTarget(level, pos, state));
        target.performBonemeal(level, level.getRandom(), pos, state);
    }

    private static int count(ServerLevel level, BlockPos from, BlockPos to, Predicate<BlockState> test) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(from, to)) {
            // The box is inclusive on both corners, and each matching state adds one.
            n += test.test(level.getBlockState(p)) ? 1 : 0;
        }
        return n;
    }

    @Test
    void boneMealGrowsAstralSaplingIntoDecoratedTree() {
        ServerLevel level = level(Blocks.END_STONE);
        BlockPos pos = new BlockPos(8, 64, 8);
        level.setBlock(pos, block("astral_sapling").defaultBlockState(), 2);
        boneMeal(level, pos);

        assertTrue(level.getBlockState(pos).is(block("astral_log")));
        // The search box is 29 × 29 across and reaches from the floor layer 30 blocks up.
        BlockPos from = pos.offset(-14, -1, -14), to = pos.offset(14, 30, 14);
        Block leaves = block("astral_leaves");
        // Every leaf must carry the persistent flag: more than 20 leaves have it, and the next
        // line demands that none lack it.
        assertTrue(count(level, from, to, s -> s.is(leaves) && s.getValue(LeavesBlock.PERSISTENT)) > 20);
        assertEquals(0, count(level, from, to, s -> s.is(leaves) && !s.getValue(LeavesBlock.PERSISTENT)));
        assertTrue(count(level, from, to, s -> s.is(block("amethyst_drape_vine")) || s.is(block("chorus_curtain_vine"))) > 0);
        assertTrue(count(level, from, to, s -> s.is(block("azure_lichen")) || s.is(block("amber_lichen"))
                || s.is(block("violet_lichen"))) > 0);
        // Star turf must replace more than 10 of the 49 floor blocks in the 7 × 7 square under the
        // trunk.
        assertTrue(count(level, pos.offset(-3, -1, -3), pos.offset(3, -1, 3), s -> s.is(block("star_turf"))) > 10);
    }

    @Test
    void saplingSquareGrowsThickTrunkAndGrassHoldsSaplingBack() {
        ServerLevel level = level(Blocks.END_STONE);
        BlockState sapling = block("voidheart_sapling").defaultBlockState();
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(8, 64, 8), new BlockPos(9, 64, 9))) {
            level.setBlock(p, sapling, 2);
        }
        // Random ticks grow it in one of seven; the tick on the south-east sapling finds the square.
        BlockPos ticked = new BlockPos(9, 64, 9);
        // Seed 3 makes the tick sequence repeatable; the loop stops once the ticked cell is no
        // longer a sapling, or after 100 ticks.
        RandomSource random = RandomSource.create(3L);
        for (int i = 0; i < 100 && level.getBlockState(ticked).is(sapling.getBlock()); i++) {
            level.getBlockState(ticked).randomTick(level, ticked, random);
        }
        // All eight cells of the 2 × 2 × 2 block at y 64 and 65 must be trunk.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(8, 64, 8), new BlockPos(9, 65, 9))) {
            assertTrue(level.getBlockState(p).is(block("voidheart_log")), p.toString());
        }

        ServerLevel grass = level(Blocks.GRASS_BLOCK);
        BlockPos pos = new BlockPos(8, 64, 8);
        grass.setBlock(pos, block("astral_sapling").defaultBlockState(), 2);
        // boneMeal asserts that the sapling is a valid target on grass too; only the growth itself
        // must fail.
        boneMeal(grass, pos);
        assertTrue(grass.getBlockState(pos).is(block("astral_sapling")));
        assertEquals(0, count(grass, pos.offset(-14, 0, -14), pos.offset(14, 30, 14), s -> s.is(block("astral_log"))));
    }

    @Test
    void configuredTreesDecodeAndPlaceOnlyOnEndGround() {
        ServerLevel island = level(Blocks.END_STONE);
        ServerLevel stone = level(Blocks.STONE);
        BlockPos origin = new BlockPos(8, 64, 8);
        for (String tree : TREES) {
            ConfiguredFeature<?, ?> feature = island.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE)
                    .get(FloraRegistry.id(tree));
            EndTreeConfig config = assertInstanceOf(EndTreeConfig.class, feature.config());
            assertTrue(config.log().is(block(tree + "_log")) && config.leaves().is(block(tree + "_leaves")), tree);
            assertTrue(feature.place(new WorldGenRegion(island, new ChunkPos(origin)), null, RandomSource.create(1L), origin), tree);
            assertTrue(count(island, origin.offset(-14, 0, -14), origin.offset(14, 40, 14), s -> s.is(block(tree + "_log"))) > 4, tree);
            // The same seed over a stone floor must report a failed placement.
            assertFalse(feature.place(new WorldGenRegion(stone, new ChunkPos(origin)), null, RandomSource.create(1L), origin), tree);
            // Clearing the box to air lets the next tree on the reused level start on bare End
            // stone; the floor at y 63 lies below the box and stays.
            for (BlockPos p : BlockPos.betweenClosed(origin.offset(-14, 0, -14), origin.offset(14, 40, 14))) {
                island.setBlock(p, Blocks.AIR.defaultBlockState(), 2);
            }
        }
        String json = "{\"log\":{\"Name\":\"neweraflora:astral_log\"},\"leaves\":{\"Name\":\"neweraflora:astral_leaves\"},"
                + "\"shape\":\"helix\",\"height_min\":%d,\"height_max\":12}";
        // With height_max 12, height_min 4 parses and height_min 3 yields an error.
        assertTrue(EndTreeConfig.CODEC.parse(JsonParser.parseString(json.formatted(4))).result().isPresent());
        assertTrue(EndTreeConfig.CODEC.parse(JsonParser.parseString(json.formatted(3))).error().isPresent());
    }

    @Test
    void axeStripsLogKeepingAxis() {
        TestHost.server();
        BlockState log = block("astral_log").defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X);
        BlockPos pos = new BlockPos(0, 64, 0);
        // No player and an empty stack: only the ability and the hit position matter here.
        UseOnContext context = new UseOnContext(TestHost.server().level(), null, InteractionHand.MAIN_HAND, ItemStack.EMPTY,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // simulate false asks for the real stripped state.
        BlockState stripped = log.getToolModifiedState(context, ItemAbilities.AXE_STRIP, false);
        assertTrue(stripped.is(block("stripped_astral_log")));
        // The X axis set on the log must carry over to the stripped log.
        assertEquals(Direction.Axis.X, stripped.getValue(RotatedPillarBlock.AXIS));
    }
}

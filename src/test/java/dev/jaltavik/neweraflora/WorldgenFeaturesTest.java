/*
 * Tests the mod's configured worldgen features, taken from the server's registries: the end pond,
 * lava flora, water flora and turf chorus, plus chorus survival on different soils. Each test
 * builds its own ServerLevel and shapes terrain with fill. It then runs a feature through place,
 * which wraps the level in a WorldGenRegion for the origin's chunk and uses a fixed seed. Last, it
 * scans the result with find and checks the layout that each feature mode should produce. Sections
 * that reuse one level order their calls so that a failed placement is checked before a successful
 * one.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

class WorldgenFeaturesTest {
    private static ConfiguredFeature<?, ?> configured(String id) {
        // Looks up the feature in the CONFIGURED_FEATURE registry of the test server's level;
        // registryOrThrow fails the test if that registry is absent.
        return TestHost.server().level().registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE)
                .get(FloraRegistry.id(id));
    }

    private static BlockState state(String id) {
        return BuiltInRegistries.BLOCK.get(FloraRegistry.id(id)).defaultBlockState();
    }

    private static boolean place(ConfiguredFeature<?, ?> feature, ServerLevel level, BlockPos origin) {
        // The region is centred on the origin's chunk and the generator is null. Seed 5 makes
        // every placement repeat exactly.
        return feature.place(new WorldGenRegion(level, new ChunkPos(origin)), null, RandomSource.create(5L), origin);
    }

    private static void fill(ServerLevel level, int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) {
            // UPDATE_CLIENTS leaves out the neighbour-update flag, so neighbouring cells are not
            // notified while the box fills.
            level.setBlock(p, block.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /** Positions within r of the y axis, from y0 to y1, whose state matches. */
    private static List<BlockPos> find(ServerLevel level, int r, int y0, int y1, Predicate<BlockState> test) {
        List<BlockPos> out = new ArrayList<>();
        // The box is an inclusive square of half-width r in x and z, not a circle.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-r, y0, -r), new BlockPos(r, y1, r))) {
            if (test.test(level.getBlockState(p))) {
                // immutable() is needed because betweenClosed hands out one mutable position that
                // it moves on each step.
                out.add(p.immutable());
            }
        }
        return out;
    }

    @Test
    void endPondDigsAFlatLakeOnEndStoneOnly() {
        ConfiguredFeature<?, ?> pond = configured("end_pond");
        ServerLevel level = new ServerLevel(-64, 384, 42L);
        fill(level, -24, 40, -24, -1, 59, 24, Blocks.END_STONE);
        // The east half stands one block higher, so the flat surface must cut it down to 59.
        fill(level, 0, 40, -24, 24, 60, 24, Blocks.END_STONE);
        assertTrue(place(pond, level, new BlockPos(0, 61, 0)));

        Block water = FloraFluids.ENDER_WATER_BLOCK.get();
        List<BlockPos> lake = find(level, 16, 50, 62, s -> s.is(water));
        // Water may reach 59 and no higher. The east check also needs air over the water, which
        // shows that the extra layer at 60 was cut away.
        assertTrue(lake.stream().allMatch(p -> p.getY() <= 59));
        assertTrue(lake.stream().anyMatch(p -> p.getX() < 0 && p.getY() == 59));
        assertTrue(lake.stream().anyMatch(p -> p.getX() > 0 && p.getY() == 59 && level.getBlockState(p.above()).isAir()));

        // Part of the ring of end stone around the water became turf.
        List<BlockPos> turf = find(level, 16, 59, 60, s -> s.is(state("ender_moss_turf").getBlock()));
        assertFalse(turf.isEmpty());
        for (BlockPos t : turf) {
            boolean byWater = false;
            // Offsetting by 59 - t.getY() moves the 3x3 ring to the water layer at 59, whichever
            // of 59 or 60 the turf is on. Each turf cell needs fluid somewhere in that ring.
            for (BlockPos n : BlockPos.betweenClosed(t.offset(-1, 59 - t.getY(), -1), t.offset(1, 59 - t.getY(), 1))) {
                byWater |= !level.getFluidState(n).isEmpty();
            }
            assertTrue(byWater, t.toString());
        }

        // Algae stand on the floor: body segments down to end stone, the head at or under the surface.
        List<BlockPos> heads = find(level, 16, 50, 62, s -> s.is(FloraRegistry.ETHER_ALGAE_HEAD.get()));
        assertFalse(heads.isEmpty());
        for (BlockPos h : heads) {
            BlockPos q = h.below();
            // Follows the body segments downward until the first cell that is not body; that cell
            // has to be end stone.
            while (level.getBlockState(q).is(FloraRegistry.ETHER_ALGAE_BODY.get())) {
                q = q.below();
            }
            assertTrue(h.getY() <= 59 && level.getBlockState(q).is(Blocks.END_STONE), h.toString());
        }

        // Reeds stand on the dry bank, both halves.
        Block reed = state("end_reed").getBlock();
        List<BlockPos> reeds = find(level, 16, 59, 62,
                s -> s.is(reed) && s.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.LOWER);
        assertFalse(reeds.isEmpty());
        for (BlockPos r : reeds) {
            // The lower half's footing must pass ChorusSupport.isChorusBase, and the cell above
            // must be the reed's other half.
            assertTrue(ChorusSupport.isChorusBase(level.getBlockState(r.below())) && level.getBlockState(r.above()).is(reed));
        }

        ServerLevel meadow = new ServerLevel(-64, 384, 42L);
        fill(meadow, -16, 50, -16, 16, 59, 16, Blocks.GRASS_BLOCK);
        // On grass, placement must report failure and leave no water behind.
        assertFalse(place(pond, meadow, new BlockPos(0, 60, 0)));
        assertTrue(find(meadow, 16, 50, 62, s -> s.is(water)).isEmpty());

        // %d is filled with radius_min. With radius_max 6 and depth 3 held fixed, 8 parses and 9
        // is rejected.
        String config = "{\"fluid\": {\"Name\": \"neweraflora:ender_water\"}, \"radius_min\": %d, \"radius_max\": 6, \"depth\": 3}";
        assertTrue(EndPondConfig.CODEC.parse(JsonParser.parseString(config.formatted(8))).result().isPresent());
        assertTrue(EndPondConfig.CODEC.parse(JsonParser.parseString(config.formatted(9))).error().isPresent());
    }

    @Test
    void lavaFloraGrowsInLavaWithinSixteenBlocksBelow() {
        for (String id : List.of("magma_kelp", "cinder_frond", "scorch_ribbon", "pyre_strand", "ember_seagrass",
                "slag_tuft", "fireglass_weed", "magma_pad", "ember_lily", "slag_pad")) {
            ConfiguredFeature<?, ?> feature = configured(id);
            // The cast assumes each listed id is configured with LavaFloraConfig, and the head
            // block comes from that config.
            LavaFloraConfig config = (LavaFloraConfig) feature.config();
            Block head = config.head().getBlock();
            ServerLevel level = new ServerLevel(-64, 384, 7L);
            fill(level, -8, 30, -8, 8, 30, 8, Blocks.BASALT);
            fill(level, -8, 31, -8, 8, 35, 8, Blocks.LAVA);
            // The lava top is at 35: from 52 it is 17 blocks down, from 51 it is 16.
            assertFalse(place(feature, level, new BlockPos(0, 52, 0)), id);
            assertTrue(find(level, 8, 30, 52, s -> s.is(head)).isEmpty(), id);
            assertTrue(place(feature, level, new BlockPos(0, 51, 0)), id);

            List<BlockPos> plants = find(level, 8, 30, 52, s -> s.is(head));
            assertFalse(plants.isEmpty(), id);
            for (BlockPos p : plants) {
                // Lily-type heads float on the cell just above the lava top at 35, so they must be
                // at 36.
                if (head instanceof WaterlilyBlock) {
                    assertEquals(36, p.getY(), id);
                    continue;
                }
                BlockPos q = p.below();
                // Configs without a body skip the walk, so the cell right below the head must be
                // basalt.
                while (config.body().isPresent() && level.getBlockState(q).is(config.body().get().getBlock())) {
                    q = q.below();
                }
                assertTrue(p.getY() <= 35 && level.getBlockState(q).is(Blocks.BASALT), id + " " + p);
            }
        }
    }

    @Test
    void waterFloraPlantsOnTheFloorTheSurfaceAndTheShore() {
        for (String id : List.of("emerald_algae", "ribbon_algae", "crimson_algae", "amber_algae", "lantern_algae",
                "abyss_lantern", "pondweed", "eelgrass", "water_starwort", "hornwort", "elodea", "vallisneria",
                "ruffle_seagrass", "swordweed", "silk_seagrass", "ghost_seagrass", "pearl_bloom", "lake_reed",
                "narrowleaf_cattail", "shore_sedge", "pink_lotus", "yellow_pond_lily", "fallen_leaf_green",
                "fallen_leaf_yellow", "fallen_leaf_red")) {
            ConfiguredFeature<?, ?> feature = configured(id);
            WaterFloraConfig config = (WaterFloraConfig) feature.config();
            // Counts both head and body blocks as parts of the plant when tracing a column.
            Predicate<BlockState> plant = s -> s.is(config.head().getBlock())
                    || config.body().isPresent() && s.is(config.body().get().getBlock());
            // A lake 9 wide, water 57..62 on sand, in a grass bank at 62; leaves hang over the west
            // bank from x -12 to -5, so only the lake's west columns have leaves within 3.
            ServerLevel level = new ServerLevel(-64, 384, 11L);
            fill(level, -12, 55, -12, 12, 61, 12, Blocks.DIRT);
            fill(level, -12, 62, -12, 12, 62, 12, Blocks.GRASS_BLOCK);
            fill(level, -4, 56, -4, 4, 56, 4, Blocks.SAND);
            fill(level, -4, 57, -4, 4, 62, 4, Blocks.WATER);
            fill(level, -12, 65, -12, -5, 70, 12, Blocks.OAK_LEAVES);
            assertTrue(place(feature, level, new BlockPos(0, 63, 0)), id);

            List<BlockPos> found = find(level, 12, 55, 64, s -> s.is(config.head().getBlock()));
            assertFalse(found.isEmpty(), id);
            for (BlockPos p : found) {
                switch (config.mode()) {
                    case "floor" -> {
                        // Floor plants are traced down to their root and up to their top. The root
                        // must sit on the lowest water cell, 57, right over the sand, and the cell
                        // above the top must still be water.
                        BlockPos root = p, top = p;
                        while (plant.test(level.getBlockState(root.below()))) {
                            root = root.below();
                        }
                        while (plant.test(level.getBlockState(top.above()))) {
                            top = top.above();
                        }
                        assertTrue(root.getY() == 57 && level.getBlockState(top.above()).is(Blocks.WATER), id + " " + p);
                    }
                    // Surface heads sit at 63 on the water at 62. Canopy configs must stay at x ≤
                    // -2, the lake columns that have leaves within 3.
                    case "surface" -> assertTrue(p.getY() == 63 && level.getBlockState(p.below()).is(Blocks.WATER)
                            && (!config.canopy() || p.getX() <= -2), id + " " + p);
                    default -> {
                        // Shore heads at 63 stand on the bank at 62. A head at any other height is
                        // taken to have its ground two cells down, and that ground must be grass
                        // at 62 with water on a horizontal side.
                        BlockPos ground = p.getY() == 63 ? p.below() : p.below(2);
                        assertTrue(ground.getY() == 62 && level.getBlockState(ground).is(Blocks.GRASS_BLOCK)
                                && Direction.Plane.HORIZONTAL.stream()
                                        .anyMatch(d -> level.getBlockState(ground.relative(d)).is(Blocks.WATER)), id + " " + p);
                    }
                }
            }
            if (config.mode().equals("surface") && !config.canopy()) {
                // Surface plants without the canopy limit must also reach past x -2, so they are
                // not kept under the leaves.
                assertTrue(found.stream().anyMatch(p -> p.getX() > -2), id);
            }
        }
    }

    @Test
    void turfChorusGrowsOnEndTurfAndNotOnEndStone() {
        ConfiguredFeature<?, ?> chorus = configured("turf_chorus");
        ServerLevel level = new ServerLevel(-64, 384, 13L);
        fill(level, -10, 59, -10, 10, 59, 10, state("chorus_turf").getBlock());
        fill(level, 20, 59, -10, 30, 59, 10, Blocks.END_STONE);
        // On bare end stone the feature must fail and leave the origin as air. This runs before
        // the turf placement, which shares the same level.
        assertFalse(place(chorus, level, new BlockPos(25, 60, 0)));
        assertTrue(level.getBlockState(new BlockPos(25, 60, 0)).isAir());

        assertTrue(place(chorus, level, new BlockPos(0, 60, 0)));
        List<BlockPos> grown = find(level, 10, 60, 120, s -> s.is(Blocks.CHORUS_PLANT) || s.is(Blocks.CHORUS_FLOWER));
        assertTrue(level.getBlockState(new BlockPos(0, 60, 0)).is(Blocks.CHORUS_PLANT));
        assertTrue(grown.stream().anyMatch(p -> level.getBlockState(p).is(Blocks.CHORUS_FLOWER)));
        // At least one piece must stand above 61 and off the stem's column, so the plant branched
        // instead of growing as a single stalk. Every piece stays within 7 of the origin in x and
        // z.
        assertTrue(grown.stream().anyMatch(p -> p.getY() > 61 && (p.getX() != 0 || p.getZ() != 0)));
        assertTrue(grown.stream().allMatch(p -> Math.abs(p.getX()) < 8 && Math.abs(p.getZ()) < 8));
        // UPDATE_ALL notifies the chorus beside it, and after a tick no grown cell may have turned
        // to air.
        level.setBlock(new BlockPos(1, 60, 0), Blocks.END_STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.tick();
        assertTrue(grown.stream().noneMatch(p -> level.getBlockState(p).isAir()));

        assertTrue(ChorusSupport.isChorusBase(Blocks.END_STONE.defaultBlockState()));
        assertTrue(ChorusSupport.isChorusBase(state("chorus_turf")));
        assertFalse(ChorusSupport.isChorusBase(Blocks.GRASS_BLOCK.defaultBlockState()));
    }

    @Test
    void chorusStandsOnEndStoneAndEndTurfOnly() {
        ServerLevel level = new ServerLevel(-64, 384, 13L);
        List<Block> soils = List.of(Blocks.END_STONE, state("void_turf").getBlock(), state("pearl_turf").getBlock(),
                Blocks.GRASS_BLOCK, state("ember_turf").getBlock());
        // Soils stand 2 blocks apart on x. Only the first three (end stone, void_turf and
        // pearl_turf) may hold chorus plants and flowers, and grass and ember_turf must reject
        // both.
        for (int i = 0; i < soils.size(); i++) {
            BlockPos p = new BlockPos(2 * i, 60, 0);
            level.setBlock(p.below(), soils.get(i).defaultBlockState(), Block.UPDATE_CLIENTS);
            assertEquals(i < 3, Blocks.CHORUS_PLANT.defaultBlockState().canSurvive(level, p), soils.get(i).toString());
            assertEquals(i < 3, Blocks.CHORUS_FLOWER.defaultBlockState().canSurvive(level, p), soils.get(i).toString());
        }
    }
}

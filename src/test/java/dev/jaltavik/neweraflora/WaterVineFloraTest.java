/*
 * Tests the mod's vines, algae, lichens and aquatic plants against a ServerLevel that each test
 * builds fresh through level(). Blocks are looked up by id in the built-in block registry. Growth
 * is checked by random-ticking a tip with growColumn and by calling the bone-meal interface
 * directly. column builds a stone floor with a stack of fluid on it. placeByHand goes through the
 * same getStateForPlacement and canSurvive checks that item placement uses. waterFlora runs the
 * WATER_FLORA feature with a fixed config and seed, so shapes repeat from run to run.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class WaterVineFloraTest {
    /**
     * Resolves a short id through FloraRegistry.id in the global block registry, so it needs the
     * registries that TestHost.server() sets up.
     */
    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(FloraRegistry.id(id));
    }

    /**
     * TestHost.server() runs before the level is built; vinesAndLichensGlowAtTheirLevels calls
     * this only for that side effect. Each call returns a new level, so no placed blocks carry
     * over between tests.
     */
    private static ServerLevel level() {
        TestHost.server();
        return new ServerLevel(-64, 384, 9L);
    }

    /** Random-ticks the plant's tip {@code ticks} times, following it as it grows; the column's length. */
    private static int growColumn(ServerLevel level, BlockPos start, Direction dir, Block head, int ticks) {
        // A fixed seed makes the number of successful growth ticks the same on every run.
        RandomSource random = RandomSource.create(5L);
        BlockPos tip = start;
        for (int i = 0; i < ticks; i++) {
            // Ticks whatever now stands at the tip; the tip moves only when the next cell along
            // dir holds the head block, so growth of more than one cell per tick would not be
            // followed.
            level.getBlockState(tip).randomTick(level, tip, random);
            if (level.getBlockState(tip.relative(dir)).is(head)) {
                tip = tip.relative(dir);
            }
        }
        // Only Y is compared, so dir must be UP or DOWN. Example: start at y 80 and tip ending at
        // y 79 gives |79 - 80| + 1 = 2.
        return Math.abs(tip.getY() - start.getY()) + 1;
    }

    @Test
    void hangingVineGrowsDownTakesBoneMealAndLivesUnderLeaves() {
        ServerLevel level = level();
        Block vine = block("shadowfall_vine");
        // End stone above the top holds the vine up, and stone two cells below leaves room for
        // exactly one new segment, so 200 ticks must give a column of 2 and turn the old head into
        // the plant body.
        BlockPos top = new BlockPos(0, 80, 0);
        level.setBlock(top.above(), Blocks.END_STONE.defaultBlockState(), 3);
        level.setBlock(top, vine.defaultBlockState(), 3);
        level.setBlock(top.below(2), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(2, growColumn(level, top, Direction.DOWN, vine, 200));
        assertSame(block("shadowfall_vine_plant"), level.getBlockState(top).getBlock());

        // Clearing the stone opens space below the tip before bone meal is applied.
        level.setBlock(top.below(2), Blocks.AIR.defaultBlockState(), 3);
        BlockPos tip = top.below();
        ((BonemealableBlock) vine).performBonemeal(level, RandomSource.create(1L), tip, level.getBlockState(tip));
        int grown = 0;
        // Walks down from the old tip while the cell below is not air; every cell passed must be
        // body. The walk stops on the new head, and the cap of 4 keeps a runaway column from
        // looping on.
        while (grown < 4 && !level.getBlockState(tip.below(grown + 1)).isAir()) {
            assertSame(block("shadowfall_vine_plant"), level.getBlockState(tip.below(grown)).getBlock());
            grown++;
        }
        // Bone meal must add between 1 and 3 segments, and the last cell reached must be the head
        // again.
        assertTrue(grown >= 1 && grown <= 3, "grew " + grown);
        assertSame(vine, level.getBlockState(tip.below(grown)).getBlock());

        BlockPos hung = new BlockPos(5, 80, 0);
        // At x 5 nothing is placed above, so the vine can't survive until astral_leaves sit
        // directly over it; both head and body accept the leaves.
        assertFalse(vine.defaultBlockState().canSurvive(level, hung));
        level.setBlock(hung.above(), block("astral_leaves").defaultBlockState(), 3);
        assertTrue(vine.defaultBlockState().canSurvive(level, hung));
        assertTrue(block("shadowfall_vine_plant").defaultBlockState().canSurvive(level, hung));
    }

    @Test
    void lavaVinesIgniteAndDripVinesDrip() {
        ServerLevel level = level();
        // The two zombies are 4 blocks apart, so each stands under only its own vine; a single
        // level tick must set one on fire and not the other.
        Zombie burnt = standUnderVine(level, 0, "magma_drip_vine");
        Zombie spared = standUnderVine(level, 4, "prism_curtain_vine");
        level.tick();
        assertTrue(burnt.isOnFire());
        assertFalse(spared.isOnFire());

        RandomSource random = RandomSource.create(3L);
        BlockPos pos = new BlockPos(0, 90, 0);
        // animateTick is called on a bare state at a position where nothing was placed, so only
        // the block's particle code runs. Particles collect in level.particles across both loops.
        for (int i = 0; i < 200; i++) {
            block("bloodtear_vine").defaultBlockState().animateTick(level, pos, random);
        }
        // Red dust means red above 0.3 and green below 0.1. This check and the no-lava check must
        // come before the magma loop, because that loop adds DRIPPING_LAVA to the same list.
        assertTrue(level.particles.stream().anyMatch(p -> p.type() instanceof DustParticleOptions dust
                && dust.color().x() > 0.3f && dust.color().y() < 0.1f));
        assertFalse(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.DRIPPING_LAVA));
        for (int i = 0; i < 200; i++) {
            block("magma_drip_vine").defaultBlockState().animateTick(level, pos, random);
        }
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.DRIPPING_LAVA));
    }

    /**
     * Stone at 63 gives the zombie a floor at 64, and end stone at 66 holds the vine at 65,
     * directly over the zombie's head.
     */
    private static Zombie standUnderVine(ServerLevel level, int x, String vine) {
        level.setBlock(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(x, 66, 0), Blocks.END_STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(x, 65, 0), block(vine).defaultBlockState(), 3);
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        // Adding 0.5 centres the zombie in the column under the vine.
        zombie.setPos(x + 0.5D, 64.0D, 0.5D);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void vinesAndLichensGlowAtTheirLevels() {
        level();
        assertEquals(12, block("prism_curtain_vine").defaultBlockState().getLightEmission());
        assertEquals(7, block("shadowfall_vine_plant").defaultBlockState().getLightEmission());
        BlockState lichen = block("azure_lichen").defaultBlockState();
        assertEquals(0, lichen.getLightEmission());
        // A lichen with no face set emits 0; setting the north face alone raises it to 9, so the
        // light level follows the face properties.
        assertEquals(9, lichen.setValue(MultifaceBlock.getFaceProperty(Direction.NORTH), true).getLightEmission());
    }

    @Test
    void algaeGrowUpThroughTheirOwnFluid() {
        ServerLevel level = level();
        BlockPos floor = new BlockPos(0, 40, 0);
        // 30 water cells stand over stone at 40; the alga's column still stops at 14 after 3000
        // ticks, well below the water top.
        column(level, floor, Blocks.WATER, 30);
        level.setBlock(floor.above(), block("emerald_algae").defaultBlockState(), 3);
        assertEquals(14, growColumn(level, floor.above(), Direction.UP, block("emerald_algae"), 3000));
        assertSame(block("emerald_algae_plant"), level.getBlockState(floor.above()).getBlock());
        // The base that turned into body stays filled with water.
        assertSame(Fluids.WATER, level.getFluidState(floor.above()).getType());

        BlockPos lava = new BlockPos(4, 40, 0);
        // Lava is only 3 deep, so magma_kelp's column of 3 reaches the lava top and goes no
        // higher; the base keeps its lava.
        column(level, lava, Blocks.LAVA, 3);
        level.setBlock(lava.above(), block("magma_kelp").defaultBlockState(), 3);
        assertEquals(3, growColumn(level, lava.above(), Direction.UP, block("magma_kelp"), 300));
        assertSame(block("magma_kelp_plant"), level.getBlockState(lava.above()).getBlock());
        assertSame(Fluids.LAVA, level.getFluidState(lava.above()).getType());

        BlockPos ender = new BlockPos(8, 40, 0);
        column(level, ender, FloraFluids.ENDER_WATER_BLOCK.get(), 3);
        // Ordinary water at 44 sits right over the 3 cells of ender water, so a column of exactly
        // 3 shows ether_algae won't grow into plain water.
        level.setBlock(ender.above(4), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(ender.above(), block("ether_algae").defaultBlockState(), 3);
        assertEquals(3, growColumn(level, ender.above(), Direction.UP, block("ether_algae"), 300));
        assertSame(block("ether_algae_plant"), level.getBlockState(ender.above()).getBlock());
        assertSame(FloraFluids.ENDER_WATER.get(), level.getFluidState(ender.above()).getType());
    }

    /** Places {@code id} at {@code pos} as the game places its item, clicked on the floor below; the state, or null if refused. */
    private static BlockState placeByHand(ServerLevel level, String id, BlockPos pos) {
        // The hit aims at the top face of the block under pos, so the placement context resolves
        // to pos itself. Player and item stack are null and empty.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos.below()), Direction.UP, pos.below(), false);
        BlockState state = block(id).getStateForPlacement(
                new BlockPlaceContext(new UseOnContext(level, null, InteractionHand.MAIN_HAND, ItemStack.EMPTY, hit)));
        // A state that getStateForPlacement refuses or that fails canSurvive counts as a refused
        // placement, and the level is left unchanged.
        if (state == null || !state.canSurvive(level, pos)) return null;
        // Double plants go through DoublePlantBlock.placeAt so both halves get placed; everything
        // else is a single setBlock.
        if (state.getBlock() instanceof DoublePlantBlock) DoublePlantBlock.placeAt(level, state, pos, Block.UPDATE_ALL);
        else level.setBlock(pos, state, Block.UPDATE_ALL);
        return state;
    }

    @Test
    void waterLavaAndEtherFloraGoOnlyIntoTheirOwnFluid() {
        ServerLevel level = level();
        // ids and fluids are matched by index, so the two arrays must keep the same length and
        // order.
        String[] ids = {"pondweed", "vallisneria", "emerald_algae", "ember_seagrass", "magma_kelp", "ether_algae"};
        Block[] fluids = {Blocks.WATER, Blocks.WATER, Blocks.WATER, Blocks.LAVA, Blocks.LAVA, FloraFluids.ENDER_WATER_BLOCK.get()};
        for (int i = 0; i < ids.length; i++) {
            // Each plant gets its own x (i * 4). The dry column is air at z 0, and the fluid
            // column is at z 8.
            column(level, new BlockPos(i * 4, 40, 0), Blocks.AIR, 2);
            assertNull(placeByHand(level, ids[i], new BlockPos(i * 4, 41, 0)), ids[i] + " dry");
            column(level, new BlockPos(i * 4, 40, 8), fluids[i], 2);
            assertNotNull(placeByHand(level, ids[i], new BlockPos(i * 4, 41, 8)), ids[i] + " in its fluid");
            assertSame(block(ids[i]), level.getBlockState(new BlockPos(i * 4, 41, 8)).getBlock());
        }
        column(level, new BlockPos(0, 40, 16), FloraFluids.ENDER_WATER_BLOCK.get(), 2);
        // Emerald algae are refused in ender water, so only water counts as their fluid, not any
        // fluid.
        assertNull(placeByHand(level, "emerald_algae", new BlockPos(0, 41, 16)));
    }

    @Test
    void shorePlantsPlacedInShallowWaterStayWaterlogged() {
        ServerLevel level = level();
        int x = 0;
        for (String id : new String[] {"shore_sedge", "lake_reed"}) {
            // x += 4 runs before use, so the sedge goes at x 4 and the reed at x 8.
            BlockPos pos = new BlockPos(x += 4, 64, 0);
            level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
            level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
            // Placed into a water cell over dirt, the state already carries WATERLOGGED = true.
            assertTrue(placeByHand(level, id, pos).getValue(BlockStateProperties.WATERLOGGED), id);
            // Flag 3 includes a neighbour update. Swapping the floor to mud must not remove the
            // plant or drain its water.
            level.setBlock(pos.below(), Blocks.MUD.defaultBlockState(), 3);
            assertSame(block(id), level.getBlockState(pos).getBlock(), id);
            assertTrue(level.getBlockState(pos).getValue(BlockStateProperties.WATERLOGGED), id);
            assertSame(Fluids.WATER, level.getFluidState(pos).getType(), id);
        }
    }

    @Test
    void algaeTakeBoneMealOnlyBelowTheirMaxGrowth() {
        ServerLevel level = level();
        BlockPos floor = new BlockPos(0, 40, 0);
        column(level, floor, Blocks.WATER, 12);
        BonemealableBlock alga = (BonemealableBlock) block("crimson_algae");
        level.setBlock(floor.above(), block("crimson_algae").defaultBlockState(), 3);
        BlockPos tip = floor.above();
        // The tip climbs one cell per pass, whatever bone meal did, and the loop stops at the
        // first cell that the alga reports as not a valid target. Here that cell is at y 48, 8
        // above the floor and inside the 12-high water.
        for (; alga.isValidBonemealTarget(level, tip, level.getBlockState(tip)); tip = tip.above()) {
            alga.performBonemeal(level, RandomSource.create(1L), tip, level.getBlockState(tip));
        }
        assertEquals(8, tip.getY() - floor.getY());
    }

    private static void column(ServerLevel level, BlockPos floor, Block fluid, int height) {
        // The floor is always stone, and cells 1 through height above it get the fluid's default
        // state.
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        for (int i = 1; i <= height; i++) {
            level.setBlock(floor.above(i), fluid.defaultBlockState(), 3);
        }
    }

    @Test
    void padsAndGrassesStandWhereTheyBelong() {
        ServerLevel level = level();
        BlockState lily = block("ether_lily").defaultBlockState();
        BlockPos pad = new BlockPos(0, 64, 0);
        level.setBlock(pad.below(), FloraFluids.ENDER_WATER_BLOCK.get().defaultBlockState(), 3);
        // The lily sits on the ender water surface. The stone at its east side must not disturb
        // it, but stone put under it must turn the lily's cell to air.
        level.setBlock(pad, lily, 3);
        level.setBlock(pad.east(), Blocks.STONE.defaultBlockState(), 3);
        assertSame(lily, level.getBlockState(pad));
        level.setBlock(pad.below(), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(level.getBlockState(pad).isAir());

        // vallisneria: placed only where the floor and the cell above it both hold water
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                // The deep 5x5 pool holds water from 41 to 43. The shallow one, offset 20 on x,
                // holds only 41, too shallow for the two-cell vallisneria.
                column(level, new BlockPos(x, 40, z), Blocks.WATER, 3);
                column(level, new BlockPos(x + 20, 40, z), Blocks.WATER, 1);
            }
        }
        BlockState tall = block("vallisneria").defaultBlockState();
        assertTrue(waterFlora(level, new BlockPos(0, 40, 0), tall, "floor"));
        assertFalse(waterFlora(level, new BlockPos(20, 40, 0), tall, "floor"));
        int found = 0;
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-2, 41, -2), new BlockPos(2, 41, 2))) {
            BlockState lower = level.getBlockState(p);
            if (lower.is(tall.getBlock())) {
                found++;
                // Every lower half found at 41 needs an UPPER half at 42 that holds water and
                // still has water at 43 above it, so the plant stays fully submerged.
                assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(p.above()).getValue(BlockStateProperties.DOUBLE_BLOCK_HALF));
                assertSame(Fluids.WATER, level.getFluidState(p.above()).getType());
                assertTrue(level.getBlockState(p.above(2)).is(Blocks.WATER));
            }
        }
        assertTrue(found > 0);

        // shore_sedge on a checkerboard of dirt bank and one-deep water
        for (int x = 60; x <= 64; x++) {
            for (int z = -2; z <= 2; z++) {
                level.setBlock(new BlockPos(x, 62, z), Blocks.DIRT.defaultBlockState(), 3);
                // (x + z) & 1 picks the squares: even sums get a dirt bank at 63, odd sums get
                // one-deep water at 63.
                level.setBlock(new BlockPos(x, 63, z), ((x + z) & 1) == 0 ? Blocks.DIRT.defaultBlockState()
                        : Blocks.WATER.defaultBlockState(), 3);
            }
        }
        Block sedge = block("shore_sedge");
        assertTrue(waterFlora(level, new BlockPos(62, 64, 0), sedge.defaultBlockState(), "shore"));
        int dry = 0, wet = 0;
        // The scan covers the 3x3 around the origin on both layers, y 63 in water and y 64 on the
        // bank.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(61, 63, -1), new BlockPos(63, 64, 1))) {
            BlockState state = level.getBlockState(p);
            if (state.is(sedge)) {
                boolean inWater = ((p.getX() + p.getZ()) & 1) != 0;
                // A sedge in a water square must stand at 63 and be waterlogged; on a dirt square
                // it must stand at 64 and stay dry.
                assertEquals(inWater ? 63 : 64, p.getY());
                assertEquals(inWater, state.getValue(BlockStateProperties.WATERLOGGED));
                assertEquals(inWater, level.getFluidState(p).is(Fluids.WATER));
                if (inWater) wet++; else dry++;
            }
        }
        assertTrue(dry > 0 && wet > 0, dry + " dry, " + wet + " wet");
    }

    private static boolean waterFlora(Level level, BlockPos origin, BlockState head, String mode) {
        // Only head and mode come from the caller; the body is empty and the remaining arguments
        // are fixed. The generator argument is null, and seed 11 keeps the result repeatable.
        WaterFloraConfig config = new WaterFloraConfig(head, Optional.empty(), mode, 24, 1, 1, 64, 6, false);
        return FloraFeatures.WATER_FLORA.get().place(new FeaturePlaceContext<>((ServerLevel) level, null,
                RandomSource.create(11L), origin, config));
    }
}

/*
 * Tests the farming blocks in place on a fresh level. It covers hoe tilling of turf, bone meal
 * spreading end flora, crops that survive only on their own realm's farmland, and right-click
 * harvest gated by a config flag. It also covers three-part tall crops, farmland reverting when
 * trampled or covered, a glowing berry bush, grass survival and enderman spawning on turf. The
 * block and item helpers resolve ids through FloraRegistry.id. The level helper starts the host
 * server before building each level. Tests that change the harvest flag restore its earlier value
 * in a finally block, so later tests see it unchanged.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

class FarmingTest {
    /**
     * The crop or plant sits here, with its soil placed one block below at y 63.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.get(FloraRegistry.id(id));
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(FloraRegistry.id(id));
    }

    private static ServerLevel level(long seed) {
        TestHost.server();
        return new ServerLevel(-64, 384, seed);
    }

    private static BlockHitResult hit(BlockPos pos, Direction face) {
        // The hit is at the block's centre and marked as not inside the block.
        return new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
    }

    /** Runs the level's tick until the condition holds, at most 200000 ticks. */
    private static void tickUntil(ServerLevel level, BooleanSupplier done) {
        // Growth is driven by random ticks, so the level is ticked until the condition holds. The
        // final assertion fails the test instead of letting it run past 200000 ticks.
        for (int i = 0; i < 200_000 && !done.getAsBoolean(); i++) {
            level.tick();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int age(ServerLevel level, BlockPos pos) {
        // Reads the AGE_3 property, so it only works on states that have it and returns 0 to 3.
        return level.getBlockState(pos).getValue(FloraCropBlock.AGE_3);
    }

    @Test
    void hoeTillsTurfFromAboveWithAirOverIt() {
        ServerLevel level = level(1L);
        level.setBlock(POS, block("ember_turf").defaultBlockState(), 3);
        BlockState turf = level.getBlockState(POS);
        // Both contexts have no player and an empty stack, so only the clicked face and the block
        // above decide the result.
        UseOnContext top = new UseOnContext(level, null, InteractionHand.MAIN_HAND, ItemStack.EMPTY, hit(POS, Direction.UP));
        UseOnContext bottom = new UseOnContext(level, null, InteractionHand.MAIN_HAND, ItemStack.EMPTY, hit(POS, Direction.DOWN));
        // Tilling from below fails, tilling with netherrack above fails, and only the top face
        // with air above gives nether farmland.
        assertNull(turf.getToolModifiedState(bottom, ItemAbilities.HOE_TILL, false));
        level.setBlock(POS.above(), Blocks.NETHERRACK.defaultBlockState(), 3);
        assertNull(turf.getToolModifiedState(top, ItemAbilities.HOE_TILL, false));
        level.setBlock(POS.above(), Blocks.AIR.defaultBlockState(), 3);
        BlockState tilled = turf.getToolModifiedState(top, ItemAbilities.HOE_TILL, false);
        assertTrue(tilled.is(FloraRegistry.NETHER_FARMLAND.get()));
    }

    @Test
    void boneMealOnVoidTurfSpreadsEndFloraOverEndTurfOnly() {
        ServerLevel level = level(2L);
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-6, 63, -6), new BlockPos(6, 63, 6))) {
            // The 13 by 13 floor is void turf where x < 0 and end stone from x 0 upward, so
            // spreading from x -1 can reach both kinds.
            level.setBlock(p, (p.getX() < 0 ? block("void_turf") : Blocks.END_STONE).defaultBlockState(), 3);
        }
        BlockPos turf = new BlockPos(-1, 63, 0);
        FloraTurfBlock voidTurf = (FloraTurfBlock) block("void_turf");
        assertTrue(voidTurf.isValidBonemealTarget(level, turf, level.getBlockState(turf)));
        // Ten applications in a row make sure that both grass and other plants appear.
        for (int i = 0; i < 10; i++) {
            voidTurf.performBonemeal(level, level.random, turf, level.getBlockState(turf));
        }
        int grass = 0;
        int plants = 0;
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-6, 64, -6), new BlockPos(6, 64, 6))) {
            Block b = level.getBlockState(p).getBlock();
            if (b == Blocks.AIR) {
                continue;
            }
            // Any non-air block above end stone fails the test, so spreading must stay on turf.
            assertTrue(p.getX() < 0, "nothing grows on end stone");
            if (b == block("ender_grass")) {
                grass++;
            } else {
                String id = BuiltInRegistries.BLOCK.getKey(b).getPath();
                // Every plant other than grass must have a definition whose climate is END.
                assertEquals(PlantClimate.END, FloraRegistry.definitions().get(id).climate());
                plants++;
            }
        }
        assertTrue(grass > 0 && plants > 0);
    }

    @Test
    void cropsGrowToRipeOnTheirRealmsFarmlandOnly() {
        ServerLevel level = level(3L);
        Block[][] cases = {
                {Blocks.FARMLAND, block("barley_crop")},
                {FloraRegistry.NETHER_FARMLAND.get(), block("firegrain_crop")},
                {FloraRegistry.ENDER_FARMLAND.get(), block("chorus_wheat_crop")}};
        for (int i = 0; i < cases.length; i++) {
            BlockPos crop = new BlockPos(i * 2, 64, 0);
            level.setBlock(crop.below(), cases[i][0].defaultBlockState(), 3);
            level.setBlock(crop, cases[i][1].defaultBlockState(), 3);
            // The wrong soil is the next case's farmland, wrapping round. Barley is tried on
            // nether farmland, firegrain on ender farmland and chorus wheat on plain farmland,
            // three blocks along z.
            Block wrong = cases[(i + 1) % cases.length][0];
            BlockPos other = crop.offset(0, 0, 3);
            level.setBlock(other.below(), wrong.defaultBlockState(), 3);
            assertFalse(cases[i][1].defaultBlockState().canSurvive(level, other));
        }
        // The three crops stand at x 0, 2 and 4, and all of them must reach age 3.
        tickUntil(level, () -> age(level, new BlockPos(0, 64, 0)) == 3 && age(level, new BlockPos(2, 64, 0)) == 3
                && age(level, new BlockPos(4, 64, 0)) == 3);
        // a crop whose farmland turns into another realm's farmland breaks
        level.setBlock(new BlockPos(2, 63, 0), FloraRegistry.ENDER_FARMLAND.get().defaultBlockState(), 3);
        // The firegrain above the swapped soil is gone at once, without any further tick.
        assertTrue(level.isEmptyBlock(new BlockPos(2, 64, 0)));
    }

    @Test
    void ripeBarleyRightClickedGivesBarleyWhenTheConfigAllows() {
        ServerLevel level = level(4L);
        ServerPlayer player = new ServerPlayer(level, "Steve");
        FloraCropBlock barley = (FloraCropBlock) block("barley_crop");
        level.setBlock(POS.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(POS, barley.getStateForAge(2), 3);
        // Age 2 is not ripe, so a click passes even before the flag is considered.
        assertEquals(InteractionResult.PASS, level.getBlockState(POS).useWithoutItem(level, player, hit(POS, Direction.UP)));
        level.setBlock(POS, barley.getStateForAge(3), 3);
        boolean before = FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.get();
        try {
            FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.set(false);
            // With the flag off, a click on a ripe crop passes, gives nothing and leaves it at age
            // 3.
            assertEquals(InteractionResult.PASS, level.getBlockState(POS).useWithoutItem(level, player, hit(POS, Direction.UP)));
            assertEquals(0, player.getInventory().countItem(item("barley")));
            assertEquals(3, age(level, POS));
            FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.set(true);
            assertTrue(level.getBlockState(POS).useWithoutItem(level, player, hit(POS, Direction.UP)).consumesAction());
        } finally {
            FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.set(before);
        }
        // One harvest gives exactly one barley and resets the crop to age 0, and picking the block
        // yields seeds, not barley.
        assertEquals(1, player.getInventory().countItem(item("barley")));
        assertEquals(0, age(level, POS));
        assertEquals(item("barley_seeds"), barley.getCloneItemStack(level, POS, level.getBlockState(POS)).getItem());
    }

    @Test
    void sweetCornGrowsThreeTallAndTopHarvestClearsUpperParts() {
        ServerLevel level = level(5L);
        ServerPlayer player = new ServerPlayer(level, "Steve");
        level.setBlock(POS.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        level.setBlock(POS, block("sweet_corn_crop").defaultBlockState(), 3);
        tickUntil(level, () -> age(level, POS) == 3);
        for (int part = 0; part <= 2; part++) {
            // A ripe crop stands three blocks tall, with parts 0, 1 and 2 from the bottom up.
            assertEquals(part, level.getBlockState(POS.above(part)).getValue(FloraTallCropBlock.PART));
        }
        boolean before = FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.get();
        try {
            FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.set(true);
            BlockPos top = POS.above(2);
            // Harvesting is done from the top part; the bottom block resets and the two upper
            // parts are removed.
            assertTrue(level.getBlockState(top).useWithoutItem(level, player, hit(top, Direction.UP)).consumesAction());
        } finally {
            FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.set(before);
        }
        assertEquals(1, player.getInventory().countItem(item("sweet_corn")));
        assertEquals(0, age(level, POS));
        assertTrue(level.isEmptyBlock(POS.above()) && level.isEmptyBlock(POS.above(2)));
    }

    /** Uses bone meal on pos as the bone meal item does. */
    private static void boneMeal(ServerLevel level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        // A target must be valid and pass its success roll; a failed roll uses the application
        // without any growth.
        if (s.getBlock() instanceof BonemealableBlock b && b.isValidBonemealTarget(level, pos, s)
                && b.isBonemealSuccess(level, level.random, pos, s)) {
            b.performBonemeal(level, level.random, pos, s);
        }
    }

    @Test
    void boneMealGrowsNetherCornThreeTallWhereItsStagesFit() {
        ServerLevel level = level(10L);
        Block corn = block("nether_corn_crop");
        BlockPos blocked = POS.offset(2, 0, 0);
        for (BlockPos p : new BlockPos[] {POS, blocked}) {
            level.setBlock(p.below(), FloraRegistry.NETHER_FARMLAND.get().defaultBlockState(), 3);
            level.setBlock(p, corn.defaultBlockState(), 3);
        }
        level.setBlock(blocked.above(), Blocks.NETHERRACK.defaultBlockState(), 3);
        for (int i = 0; i < 8; i++) {
            for (BlockPos p : new BlockPos[] {POS, blocked}) {
                // Once corn has grown a part above, the meal goes to that upper block instead of
                // the base.
                boneMeal(level, level.getBlockState(p.above()).is(corn) ? p.above() : p);
            }
        }
        assertEquals(3, age(level, POS));
        for (int part = 0; part <= 2; part++) {
            assertEquals(part, level.getBlockState(POS.above(part)).getValue(FloraTallCropBlock.PART));
        }
        // The corn with netherrack above stops at age 1 and leaves the netherrack untouched, so
        // later stages are expected to need the free space above.
        assertEquals(1, age(level, blocked));
        assertTrue(level.getBlockState(blocked.above()).is(Blocks.NETHERRACK));
    }

    @Test
    void netherFarmlandTrampledOrCoveredTurnsBackToNetherrack() {
        ServerLevel level = level(6L);
        level.setBlock(POS.below(), FloraRegistry.NETHER_FARMLAND.get().defaultBlockState(), 3);
        ServerPlayer player = new ServerPlayer(level, "Steve");
        // The player falls from y 68 onto farmland topped at y 64, and the landing tramples it.
        player.setPos(0.5D, 68.0D, 0.5D);
        level.addFreshEntity(player);
        tickUntil(level, player::onGround);
        assertTrue(level.getBlockState(POS.below()).is(Blocks.NETHERRACK));

        BlockPos covered = new BlockPos(5, 63, 5);
        level.setBlock(covered, FloraRegistry.ENDER_FARMLAND.get().defaultBlockState(), 3);
        // Ender farmland with end stone placed on it turns to end stone within two ticks.
        level.setBlock(covered.above(), Blocks.END_STONE.defaultBlockState(), 3);
        level.tick();
        level.tick();
        assertTrue(level.getBlockState(covered).is(Blocks.END_STONE));
    }

    @Test
    void emberBerryBushRipensGlowsAndIsPicked() {
        ServerLevel level = level(7L);
        ServerPlayer player = new ServerPlayer(level, "Steve");
        level.setBlock(POS.below(), block("ember_turf").defaultBlockState(), 3);
        level.setBlock(POS, block("ember_berry_bush").defaultBlockState(), 3);
        // The bush gives no light until ripe, gives 6 at age 3, and drops back to age 2 with no
        // light once it is picked.
        assertEquals(0, level.getBlockState(POS).getLightEmission());
        tickUntil(level, () -> level.getBlockState(POS).getValue(FloraBushBlock.AGE) == 3);
        assertEquals(6, level.getBlockState(POS).getLightEmission());
        assertTrue(level.getBlockState(POS).useWithoutItem(level, player, hit(POS, Direction.UP)).consumesAction());
        assertTrue(player.getInventory().countItem(item("emberberry")) > 0);
        assertEquals(2, level.getBlockState(POS).getValue(FloraBushBlock.AGE));
        assertEquals(0, level.getBlockState(POS).getLightEmission());
    }

    @Test
    void netherGrassLivesOnNetherTurfAndBreaksOnEndStone() {
        ServerLevel level = level(8L);
        level.setBlock(POS.below(), block("ash_turf").defaultBlockState(), 3);
        level.setBlock(POS, block("nether_grass").defaultBlockState(), 3);
        level.tick();
        assertTrue(level.getBlockState(POS).is(block("nether_grass")));
        // The grass is replaceable, so placing a block into its space overwrites it.
        assertTrue(level.getBlockState(POS).canBeReplaced());
        level.setBlock(POS.below(), Blocks.END_STONE.defaultBlockState(), 3);
        // Swapping the soil for end stone removes the grass through the neighbour update alone.
        assertTrue(level.isEmptyBlock(POS));
    }

    @Test
    void endermanMaySpawnOnEndTurfInTheDarkButNotOnEndStone() {
        ServerLevel level = level(9L);
        level.setBlock(POS.below(), block("void_turf").defaultBlockState(), 3);
        // End stone four blocks above the spawn spot keeps it dark, and only the floor changes
        // between the two checks.
        level.setBlock(POS.above(4), Blocks.END_STONE.defaultBlockState(), 3);
        var spawns = TestHost.server().spawnPlacements();
        assertTrue(spawns.checkSpawn(EntityType.ENDERMAN, false, level, MobSpawnType.NATURAL, POS, level.random));
        level.setBlock(POS.below(), Blocks.END_STONE.defaultBlockState(), 3);
        assertFalse(spawns.checkSpawn(EntityType.ENDERMAN, false, level, MobSpawnType.NATURAL, POS, level.random));
    }
}

/*
 * Drives the mod's plants through real level ticks and checks what they do to entities and players
 * placed in or near them. Static helpers build a fresh level over a floor, place a plant at AT
 * (both halves for a two-block plant), add entities and players, tick the level and right-click
 * the block. PlantPlacementTest reuses these helpers through static imports. Each scenario builds
 * its own level, so no entity or block carries over from one plant to the next.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class PlantBehaviourTest {
    /**
     * AT is at y 64, directly on top of the floor that level() lays at y 62 and 63, so a plant
     * placed here stands on that ground.
     */
    static final BlockPos AT = new BlockPos(0, 64, 0);

    /** A fresh level with a 17x17 floor of {@code ground} under y 64, two blocks deep. */
    static ServerLevel level(Block ground) {
        // Booting first makes sure the registries are ready before any block state is read.
        TestHost.server();
        ServerLevel level = new ServerLevel(-64, 384, 42L);
        // betweenClosed includes both corners, which is why the range -8..8 spans 17 blocks on
        // each side.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-8, 62, -8), new BlockPos(8, 63, 8))) {
            level.setBlock(p, ground.defaultBlockState(), Block.UPDATE_ALL);
        }
        return level;
    }

    static Block plant(String id) {
        TestHost.server();
        return BuiltInRegistries.BLOCK.get(FloraRegistry.id(id));
    }

    /** Places the plant at AT, both halves for a two-block plant. */
    static BlockState place(ServerLevel level, String id) {
        BlockState state = plant(id).defaultBlockState();
        // placeAt writes the lower half at AT and the upper half above it, while a plain setBlock
        // would store only the one state.
        if (state.getBlock() instanceof DoublePlantBlock) {
            DoublePlantBlock.placeAt(level, state, AT, Block.UPDATE_ALL);
        } else {
            level.setBlock(AT, state, Block.UPDATE_ALL);
        }
        // Returns the state read back from the level, not the default state, so callers get what
        // placement actually stored.
        return level.getBlockState(AT);
    }

    static <T extends Entity> T add(ServerLevel level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    static ServerPlayer player(ServerLevel level, GameType mode, double x, double z) {
        // The name includes the mode, so two players of different modes in one level get different
        // names.
        ServerPlayer player = add(level, new ServerPlayer(level, "P" + mode), x, 64.0D, z);
        player.setGameMode(mode);
        return player;
    }

    static void tick(ServerLevel level, int times) {
        for (int i = 0; i < times; i++) {
            level.tick();
        }
    }

    static InteractionResult use(ServerLevel level, ServerPlayer player) {
        // Hits the top face at the block's centre, the way an empty-handed player would click the
        // plant.
        return level.getBlockState(AT).useWithoutItem(level, player,
                new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false));
    }

    @Test
    void contactActsOnWhoStandsInThePlant() {
        ServerLevel level = level(Blocks.SAND);
        place(level, "agave_americana");
        Zombie zombie = add(level, EntityType.ZOMBIE.create(level), 0.5D, 64.0D, 0.5D);
        ServerPlayer sneaking = player(level, GameType.SURVIVAL, 0.5D, 0.5D);
        sneaking.setShiftKeyDown(true);
        tick(level, 1);
        // One tick in agave costs the zombie exactly 1 health (20 to 19), while the sneaking
        // player standing in the same spot keeps all 20.
        assertEquals(19.0F, zombie.getHealth());
        assertEquals(20.0F, sneaking.getHealth());

        level = level(Blocks.GRASS_BLOCK);
        place(level, "digitalis_purpurea");
        zombie = add(level, EntityType.ZOMBIE.create(level), 0.5D, 64.0D, 0.5D);
        tick(level, 1);
        assertNotNull(zombie.getEffect(MobEffects.POISON));

        level = level(Blocks.GRASS_BLOCK);
        place(level, "allium_ursinum");
        // The zombie starts 0.3 east of the plant's centre, so the push has a direction: after
        // three ticks its x must be above 0.8.
        zombie = add(level, EntityType.ZOMBIE.create(level), 0.8D, 64.0D, 0.5D);
        tick(level, 3);
        assertTrue(zombie.getHealth() < 20.0F);
        assertTrue(zombie.getX() > 0.8D, "pushed away from the plant");

        level = level(Blocks.NETHERRACK);
        place(level, "ember_grass");
        ServerPlayer survival = player(level, GameType.SURVIVAL, 0.5D, 0.5D);
        ServerPlayer creative = player(level, GameType.CREATIVE, 0.5D, 0.5D);
        tick(level, 1);
        assertTrue(survival.getRemainingFireTicks() > 0);
        // The survival player must be burning and the creative player must not, even though both
        // stand in the same spot.
        assertEquals(0, creative.getRemainingFireTicks());

        level = level(Blocks.END_STONE);
        place(level, "ender_orchid");
        Cow cow = add(level, EntityType.COW.create(level), 0.5D, 64.0D, 0.5D);
        tick(level, 1);
        // This is the horizontal distance from the start. The teleport must land 6 to 8 blocks
        // away and keep the cow at height 64.
        double moved = Math.hypot(cow.getX() - 0.5D, cow.getZ() - 0.5D);
        assertTrue(moved >= 6.0D && moved <= 8.0D, "teleported " + moved);
        assertEquals(64.0D, cow.getY());

        level = level(Blocks.END_STONE);
        place(level, "levitating_bell");
        cow = add(level, EntityType.COW.create(level), 0.5D, 64.0D, 0.5D);
        tick(level, 1);
        assertNotNull(cow.getEffect(MobEffects.LEVITATION));

        level = level(Blocks.END_STONE);
        place(level, "comet_thistle");
        LivingEntity enderman = add(level, EntityType.ENDERMAN.create(level), 0.5D, 64.0D, 0.5D);
        zombie = add(level, EntityType.ZOMBIE.create(level), 0.5D, 64.0D, 0.5D);
        tick(level, 1);
        // The enderman is spared while the zombie beside it loses 2 health in the same tick.
        assertEquals(20.0F, enderman.getHealth());
        assertEquals(18.0F, zombie.getHealth());

        level = level(Blocks.END_STONE);
        place(level, "gravity_reed");
        cow = add(level, EntityType.COW.create(level), 0.5D, 64.0D, 0.5D);
        tick(level, 1);
        // Amplifier 1 is Slowness II. The downward speed must be about -0.5, within 0.1.
        assertEquals(1, cow.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(-0.5D, cow.getDeltaMovement().y, 0.1D);

        level = level(Blocks.GRASS_BLOCK);
        place(level, "lycopodium_clavatum");
        zombie = add(level, EntityType.ZOMBIE.create(level), 0.5D, 64.0D, 0.5D);
        // No tick is fixed for the weakness, so the loop waits up to 2000 ticks and stops as soon
        // as the effect appears.
        for (int t = 0; t < 2000 && !zombie.hasEffect(MobEffects.WEAKNESS); t++) {
            tick(level, 1);
        }
        assertTrue(zombie.hasEffect(MobEffects.WEAKNESS), "spores weaken");

        level = level(Blocks.GRASS_BLOCK);
        place(level, "nepenthes_rajah");
        ItemEntity caught = add(level, new ItemEntity(level, 0, 0, 0, new ItemStack(Items.STRING)), 0.3D, 64.0D, 0.5D);
        caught.setDeltaMovement(0.5D, 0.0D, 0.0D);
        tick(level, 2);
        // 1.125 = 0.3 + 0.5 + 0.5 × 0.65: the first tick moves the full 0.5, and the second step
        // is cut to 0.325.
        assertEquals(1.125D, caught.getX(), 1.0E-6D, "the second step is held back to 0.65");
    }

    @Test
    void pitOpensToLavaFourteenTicksAfterItIsTrodden() {
        ServerLevel level = level(Blocks.NETHERRACK);
        // Adds a block at y 61 under the two-layer floor, so there is ground beneath the lava
        // expected at y 62.
        level.setBlock(AT.below(3), Blocks.NETHERRACK.defaultBlockState(), Block.UPDATE_ALL);
        BlockState pit = place(level, "cinder_moss");
        add(level, EntityType.COW.create(level), 0.5D, 64.0D, 0.5D);
        int ticks = 0;
        // Waits at most 10 ticks for the cow standing in the moss to schedule a tick on the pit
        // block.
        while (!level.getBlockTicks().hasScheduledTick(AT, pit.getBlock()) && ticks < 10) {
            tick(level, 1);
            ticks++;
        }
        assertTrue(level.getBlockTicks().hasScheduledTick(AT, pit.getBlock()));
        // Once the tick is seen as scheduled, 13 more ticks still find the moss and the 14th opens
        // the pit. AT and the block below turn to air, and the block under that turns to lava.
        tick(level, 13);
        assertTrue(level.getBlockState(AT).is(pit.getBlock()));
        tick(level, 1);
        assertTrue(level.getBlockState(AT).isAir());
        assertTrue(level.getBlockState(AT.below()).isAir());
        assertTrue(level.getBlockState(AT.below(2)).is(Blocks.LAVA));

        // Nobody left in the mouth when the tick comes: the pit stays shut.
        level = level(Blocks.NETHERRACK);
        place(level, "cinder_moss");
        Cow cow = add(level, EntityType.COW.create(level), 0.5D, 64.0D, 0.5D);
        tick(level, 3);
        // The cow leaves after 3 ticks, well inside the 14-tick delay, and the 20 ticks after that
        // run past the delay.
        cow.discard();
        tick(level, 20);
        // pit comes from the first level, but its block is the same registry entry, so it still
        // identifies cinder_moss here.
        assertTrue(level.getBlockState(AT).is(pit.getBlock()));
        assertTrue(level.getBlockState(AT.below()).is(Blocks.NETHERRACK));
    }

    @Test
    void scheduledAndRandomTicksReachAround() {
        ServerLevel level = level(Blocks.END_STONE);
        place(level, "gravity_reed");
        // near is 4 blocks east of the reed's centre and far is 7 blocks east. Only near is
        // expected to be pulled.
        ItemEntity near = new ItemEntity(level, 4.5D, 64.0D, 0.5D, new ItemStack(Items.STRING));
        ItemEntity far = new ItemEntity(level, 7.5D, 64.0D, 0.5D, new ItemStack(Items.STRING));
        level.addFreshEntity(near);
        level.addFreshEntity(far);
        StringBuilder pulls = new StringBuilder();
        Vec3 last = near.getDeltaMovement();
        // Records each tick on which near's motion changes. The expected "5 8 11 " means a pull
        // every 3 ticks, starting at tick 5.
        for (int t = 1; t <= 12; t++) {
            tick(level, 1);
            if (!near.getDeltaMovement().equals(last)) {
                pulls.append(t).append(' ');
                last = near.getDeltaMovement();
            }
        }
        assertEquals("5 8 11 ", pulls.toString());
        assertTrue(near.getDeltaMovement().x < 0.0D, "pulled toward the reed");
        // far must not move at all during the 12 ticks.
        assertEquals(Vec3.ZERO, far.getDeltaMovement());

        level = level(Blocks.END_STONE);
        place(level, "light_eater_fern");
        // The torch is two blocks east of the fern and one block along z.
        BlockPos torch = AT.offset(2, 0, 1);
        level.setBlock(torch, Blocks.TORCH.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer survival = player(level, GameType.SURVIVAL, 3.5D, 0.5D);
        ServerPlayer creative = player(level, GameType.CREATIVE, 3.5D, 0.5D);
        // After 5 ticks, only the survival player is expected to have Darkness, even though both
        // players stand at the same spot.
        tick(level, 5);
        assertNotNull(survival.getEffect(MobEffects.DARKNESS));
        assertNull(creative.getEffect(MobEffects.DARKNESS));
        // Waits up to 1200 ticks for the fern to remove the torch. The torch must then be air,
        // with a torch item dropped.
        for (int t = 0; t < 1200 && level.getBlockState(torch).is(Blocks.TORCH); t++) {
            tick(level, 1);
        }
        assertTrue(level.getBlockState(torch).isAir());
        assertTrue(level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().is(Blocks.TORCH.asItem())), "the torch drops");

        level = level(Blocks.GRASS_BLOCK);
        place(level, "campanula_patula");
        Cow cow = add(level, EntityType.COW.create(level), 6.5D, 64.0D, 0.5D);
        // Ticks until the cow's navigation starts a path, up to 40000 ticks. The path must then
        // end at the bellflower's centre, 6 blocks away.
        for (int t = 0; t < 40000 && cow.getNavigation().isDone(); t++) {
            tick(level, 1);
        }
        assertEquals(new Vec3(0.5D, 64.0D, 0.5D), cow.getNavigation().getTarget());

        level = level(Blocks.GRASS_BLOCK);
        BlockState climate = place(level, "dryas_octopetala");
        // A fixed seed makes the 50 random ticks repeatable, so the snowflake check gives the same
        // result on every run.
        RandomSource random = RandomSource.create(3L);
        for (int i = 0; i < 50; i++) {
            // Calls randomTick directly instead of ticking the level, to drive the plant's random
            // behaviour exactly 50 times.
            climate.randomTick(level, AT, random);
        }
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.SNOWFLAKE));
    }

    @Test
    void breakingATeleportPlantSendsASurvivalPlayerAway() {
        ServerLevel level = level(Blocks.END_STONE);
        BlockState orchid = place(level, "ender_orchid");
        ServerPlayer creative = player(level, GameType.CREATIVE, 0.5D, 0.5D);
        // playerWillDestroy is called directly, so no block is removed. The creative player must
        // stay at x 0.5.
        orchid.getBlock().playerWillDestroy(level, AT, orchid, creative);
        assertEquals(0.5D, creative.getX());
        ServerPlayer survival = player(level, GameType.SURVIVAL, 0.5D, 0.5D);
        orchid.getBlock().playerWillDestroy(level, AT, orchid, survival);
        double moved = Math.hypot(survival.getX() - 0.5D, survival.getZ() - 0.5D);
        // The survival player is moved 6 to 8 blocks horizontally, the same range as the orchid's
        // contact teleport.
        assertTrue(moved >= 6.0D && moved <= 8.0D, "moved " + moved);
    }

    @Test
    void useHealsHarvestsOrFallsThrough() {
        ServerLevel level = level(Blocks.SAND);
        place(level, "aloe_vera");
        ServerPlayer player = player(level, GameType.SURVIVAL, 1.5D, 0.5D);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
        // Aloe must return CONSUME, remove the poison and give regeneration.
        assertEquals(InteractionResult.CONSUME, use(level, player));
        assertFalse(player.hasEffect(MobEffects.POISON));
        assertNotNull(player.getEffect(MobEffects.REGENERATION));

        level = level(Blocks.GRASS_BLOCK);
        place(level, "cladonia_rangiferina");
        player = player(level, GameType.SURVIVAL, 1.5D, 0.5D);
        use(level, player);
        // One use of cladonia must put exactly one string into the inventory.
        assertEquals(1, player.getInventory().countItem(Items.STRING));

        level = level(Blocks.GRASS_BLOCK);
        place(level, "rubus_arcticus");
        player = player(level, GameType.SURVIVAL, 1.5D, 0.5D);
        use(level, player);
        assertEquals(1, player.getInventory().countItem(Items.SWEET_BERRIES));
        // Filling every slot with full string stacks leaves no room, so the berries from the
        // second harvest must drop as an item at AT.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            player.getInventory().setItem(slot, new ItemStack(Items.STRING, 64));
        }
        use(level, player);
        assertTrue(level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.getItem().is(Items.SWEET_BERRIES) && item.blockPosition().equals(AT)));

        level = level(Blocks.GRASS_BLOCK);
        place(level, "tanacetum_vulgare");
        // tanacetum_vulgare has no use action, so the click returns PASS and falls through.
        assertEquals(InteractionResult.PASS, use(level, player(level, GameType.SURVIVAL, 1.5D, 0.5D)));
    }
}

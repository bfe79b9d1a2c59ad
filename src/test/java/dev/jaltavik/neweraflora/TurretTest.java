/*
 * Tests the turret plants from start to finish: targeting, turning, winding up, firing a thorn,
 * hits, walls, cooldown, saving and loading, and rendering. Each test builds a netherrack strip
 * with a turret at AT and one player some blocks east, then ticks the level. A shot is detected by
 * the arrow-shoot sound the level records. Thorns are found by scanning the level's entities, and
 * the block's ROTATION property shows which way the turret faces.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

class TurretTest {
    /**
     * AT is at y 1, directly on the floor at y 0.
     */
    private static final BlockPos AT = new BlockPos(0, 1, 0);

    /** A netherrack floor with the turret on it. */
    private static ServerLevel level(String turret) {
        TestHost.server();
        ServerLevel level = new ServerLevel(-64, 384, 6L);
        // The strip runs from x -2 to 10 and from z -2 to 2, long enough for players up to 8
        // blocks east.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-2, 0, -2), new BlockPos(10, 0, 2))) {
            // Flag 2 sends the change to clients without updating neighbours. The turret below
            // uses 3, which does both.
            level.setBlock(p, Blocks.NETHERRACK.defaultBlockState(), 2);
        }
        BlockState state = BuiltInRegistries.BLOCK.get(FloraRegistry.id(turret)).defaultBlockState();
        // Fails early if the turret cannot stand on netherrack, so later failures cannot come from
        // placement.
        assertTrue(state.canSurvive(level, AT));
        level.setBlock(AT, state, 3);
        return level;
    }

    /** A player {@code east} blocks east of the turret. */
    private static ServerPlayer player(ServerLevel level, int east, GameType mode, boolean sneaking) {
        ServerPlayer player = new ServerPlayer(level, "Alex");
        player.setPos(east + 0.5D, 1.0D, 0.5D);
        player.setGameMode(mode);
        player.setShiftKeyDown(sneaking);
        level.addFreshEntity(player);
        return player;
    }

    /** Ticks until the turret shoots (counting the shot's tick), or -1 if it does not within max. */
    private static int ticksUntilShot(ServerLevel level, int max) {
        for (int i = 1; i <= max; i++) {
            // Only sounds added during this tick are checked, so a shot from an earlier tick is
            // never counted twice.
            int before = level.sounds.size();
            level.tick();
            if (level.sounds.subList(before, level.sounds.size()).stream().anyMatch(s -> s.sound() == SoundEvents.ARROW_SHOOT)) {
                return i;
            }
        }
        return -1;
    }

    private static ThornProjectile thorn(ServerLevel level) {
        // orElseThrow makes a caller fail at once if no thorn has been fired.
        return (ThornProjectile) level.getEntities().stream().filter(e -> e instanceof ThornProjectile).findFirst().orElseThrow();
    }

    private static int rotation(ServerLevel level) {
        return level.getBlockState(AT).getValue(FloraTurretBlock.ROTATION);
    }

    @Test
    void turretTurnsWindsUpShootsAThornThatHurtsThenCoolsDown() {
        ServerLevel level = level("basalt_spikeweed");
        ServerPlayer player = player(level, 6, GameType.SURVIVAL, false);
        // The first shot comes no sooner than tick 24, leaving time to turn and wind up. ROTATION
        // then reads 4, the value expected when the turret faces a player due east.
        assertTrue(ticksUntilShot(level, 40) >= 24);
        assertEquals(4, rotation(level));
        ThornProjectile thorn = thorn(level);
        assertFalse(thorn.isFire());
        // The thorn is already past x 2 on the tick it was fired.
        assertTrue(thorn.getX() > 2.0D);
        level.tick();
        level.tick();
        assertTrue(thorn.isRemoved());
        // Two ticks later the thorn is gone, and the player has lost 3 health (20 to 17) without
        // catching fire.
        assertEquals(17.0F, player.getHealth());
        assertFalse(player.isOnFire());
        // The 2 counts the two ticks already spent, so the next shot must come more than 50 ticks
        // after the first.
        assertTrue(2 + ticksUntilShot(level, 100) > 50);
    }

    @Test
    void thornThatMeetsAWallIsGone() {
        ServerLevel level = level("basalt_spikeweed");
        ServerPlayer player = player(level, 6, GameType.SURVIVAL, false);
        assertTrue(ticksUntilShot(level, 40) > 0);
        ThornProjectile thorn = thorn(level);
        // A two-block-high wall at x 4, between the thorn and the player, built after the shot.
        level.setBlock(new BlockPos(4, 1, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(4, 2, 0), Blocks.STONE.defaultBlockState(), 3);
        level.tick();
        level.tick();
        assertTrue(thorn.isRemoved());
        // The thorn must be removed before reaching x 4, and the player keeps all 20 health.
        assertTrue(thorn.getX() < 4.0D);
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void noShotAtCreativeHiddenOrSneakingPlayer() {
        ServerLevel level = level("basalt_spikeweed");
        player(level, 6, GameType.CREATIVE, false);
        // 60 ticks is well past the 24-tick wind-up seen above, so -1 means the turret never
        // fired.
        assertEquals(-1, ticksUntilShot(level, 60));

        level = level("basalt_spikeweed");
        ServerPlayer hidden = player(level, 6, GameType.SURVIVAL, false);
        // The wall at x 3 blocks the line of sight. The turret still turns to 4 but never fires,
        // and the player keeps full health.
        level.setBlock(new BlockPos(3, 1, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(3, 2, 0), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(-1, ticksUntilShot(level, 60));
        assertEquals(4, rotation(level));
        assertEquals(20.0F, hidden.getHealth());

        level = level("basalt_spikeweed");
        // A sneaking player 8 blocks away is out of range, so the turret must not shoot.
        player(level, 8, GameType.SURVIVAL, true);
        assertEquals(-1, ticksUntilShot(level, 60));

        // Tracked within 6 but out of the 4.5 sneaking range.
        level = level("basalt_spikeweed");
        player(level, 5, GameType.SURVIVAL, true);
        assertEquals(-1, ticksUntilShot(level, 60));
        assertEquals(4, rotation(level));
    }

    @Test
    void fireThornSetsThePlayerAlightAndKeepsItsFlagWhenSaved() {
        ServerLevel level = level("fireheart_bramble");
        ServerPlayer player = player(level, 6, GameType.SURVIVAL, false);
        assertTrue(ticksUntilShot(level, 40) > 0);
        ThornProjectile thorn = thorn(level);
        // A fresh thorn loaded from the saved tag must keep the fire flag.
        ThornProjectile loaded = FloraRegistry.THORN.get().create(level);
        loaded.load(thorn.saveWithoutId(new CompoundTag()));
        assertTrue(loaded.isFire());
        level.tick();
        level.tick();
        // Two ticks after the shot, the player must be burning and hurt.
        assertTrue(player.isOnFire());
        assertTrue(player.getHealth() < 20.0F);
    }

    @Test
    void cooldownSurvivesSaveAndLoad() {
        ServerLevel level = level("basalt_spikeweed");
        player(level, 6, GameType.SURVIVAL, false);
        assertTrue(ticksUntilShot(level, 40) > 0);
        // Saves the block entity right after a shot, while it is cooling down. Loading this tag
        // into a fresh turret must carry the cooldown over, so its next shot is again more than 50
        // ticks away instead of around 24.
        CompoundTag tag = level.getBlockEntity(AT).saveWithoutMetadata(null);

        ServerLevel reloaded = level("basalt_spikeweed");
        player(reloaded, 6, GameType.SURVIVAL, false);
        reloaded.getBlockEntity(AT).loadWithComponents(tag, null);
        assertTrue(ticksUntilShot(reloaded, 100) > 50);
    }

    @Test
    @SuppressWarnings("unchecked")
    void rendererDrawsAFullBrightShardWithItsTexture() throws Exception {
        // The thorn's renderer comes from the providers registered on the client host.
        EntityRenderer<ThornProjectile> renderer = (EntityRenderer<ThornProjectile>) TestHost.client().renderers()
                .getProvider(FloraRegistry.THORN.get()).create(new EntityRendererProvider.Context());
        for (boolean fire : new boolean[] {false, true}) {
            ThornProjectile thorn = FloraRegistry.THORN.get().create(new ServerLevel(-64, 384, 1L));
            thorn.setFire(fire);
            MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
            // Renders one frame at partial tick 0.5 with packed light 0. The recording buffer
            // captures each render type and its vertices.
            renderer.render(thorn, 0.0F, 0.5F, new PoseStack(), buffers, 0);
            RenderType type = RenderType.entityCutoutNoCull(
                    FloraRegistry.id(fire ? "textures/entity/thorn_fire.png" : "textures/entity/thorn.png"));
            // There must be exactly one render type: thorn_fire.png for a fire thorn and thorn.png
            // otherwise.
            assertEquals(Set.of(type), buffers.types());
            assertEquals(16, buffers.vertices(type).size());
            // All 16 vertices must carry 0xF000F0, full block and sky light, even though light 0
            // was passed in.
            assertTrue(buffers.vertices(type).stream().allMatch(v -> v.light() == 0xF000F0));
            // The texture the renderer names must exist in the resources and measure 16x16.
            assertEquals("16x16", TestHost.textureSize(renderer.getTextureLocation(thorn)));
        }
    }
}

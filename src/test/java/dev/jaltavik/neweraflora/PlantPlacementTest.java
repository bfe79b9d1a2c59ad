/*
 * Checks on what ground each plant can stand, how climate names parse, how two-block plants split
 * their halves, and whether client particles match each plant's effect. It borrows the level,
 * placement, plant and entity helpers from PlantBehaviourTest. Every server test here therefore
 * runs on a freshly booted level with a 17x17 floor under AT.
 */
package dev.jaltavik.neweraflora;

import static dev.jaltavik.neweraflora.PlantBehaviourTest.AT;
import static dev.jaltavik.neweraflora.PlantBehaviourTest.add;
import static dev.jaltavik.neweraflora.PlantBehaviourTest.level;
import static dev.jaltavik.neweraflora.PlantBehaviourTest.place;
import static dev.jaltavik.neweraflora.PlantBehaviourTest.plant;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

class PlantPlacementTest {
    private static boolean survivesOn(String id, Block ground) {
        ServerLevel level = level(ground);
        // The plant is never placed: canSurvive is asked only about its default state at AT, over
        // the floor that was chosen.
        return plant(id).defaultBlockState().canSurvive(level, AT);
    }

    @Test
    void eachClimateNeedsItsGround() {
        // The two turf blocks are looked up as blocks and used as ground, so turf must count as
        // valid soil for plants of its climate.
        Block netherTurf = plant("ember_turf");
        Block endTurf = plant("void_turf");
        assertTrue(survivesOn("bone_daisy", Blocks.NETHERRACK));
        assertTrue(survivesOn("bone_daisy", netherTurf));
        assertFalse(survivesOn("bone_daisy", Blocks.GRASS_BLOCK));
        assertTrue(survivesOn("cosmic_daisy", Blocks.END_STONE));
        assertTrue(survivesOn("cosmic_daisy", endTurf));
        assertTrue(survivesOn("tanacetum_vulgare", Blocks.GRASS_BLOCK));
        assertTrue(survivesOn("tanacetum_vulgare", Blocks.SAND));
        assertTrue(survivesOn("tanacetum_vulgare", Blocks.MUD));
        // tanacetum_vulgare accepts grass, sand and mud but must refuse end stone.
        assertFalse(survivesOn("tanacetum_vulgare", Blocks.END_STONE));
    }

    @Test
    void climateParsesInAnyCase() {
        assertEquals(PlantClimate.HOT_ARID, PlantClimate.parse("hot_arid"));
        // Mixed-case "End" must parse, while an unknown name throws IllegalArgumentException.
        assertEquals(PlantClimate.END, PlantClimate.parse("End"));
        assertThrows(IllegalArgumentException.class, () -> PlantClimate.parse("jungle"));
    }

    @Test
    void twoBlockPlantsLiveInBothHalvesAndActInTheLower() {
        ServerLevel level = level(Blocks.END_STONE);
        Block reed = place(level, "end_reed").getBlock();
        assertEquals(DoubleBlockHalf.LOWER, level.getBlockState(AT).getValue(DoublePlantBlock.HALF));
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(AT.above()).getValue(DoublePlantBlock.HALF));
        assertTrue(level.getBlockState(AT.above()).is(reed));
        // Breaking only the upper half must take the lower half with it.
        level.destroyBlock(AT.above(), true);
        assertTrue(level.getBlockState(AT).isAir());

        level = level(Blocks.END_STONE);
        place(level, "comet_thistle");
        // A zombie at y 65 stands only in the upper half and keeps full health. One at y 64 loses
        // 2 health, so the effect comes from the lower half alone.
        Zombie upper = add(level, EntityType.ZOMBIE.create(level), 0.5D, 65.0D, 0.5D);
        level.tick();
        assertEquals(20.0F, upper.getHealth());
        Zombie lower = add(level, EntityType.ZOMBIE.create(level), 0.5D, 64.0D, 0.5D);
        level.tick();
        assertEquals(18.0F, lower.getHealth());
    }

    private static boolean shows(String id, ParticleOptions particle) {
        // A client level, so animateTick runs as it would on the client. The level's particles
        // list records what it spawns.
        ClientLevel level = new ClientLevel(-64, 384);
        BlockState state = plant(id).defaultBlockState();
        level.setBlock(AT, state, Block.UPDATE_ALL);
        // Forty calls use the level's own random source, and one matching particle anywhere among
        // them is enough.
        for (int i = 0; i < 40; i++) {
            state.animateTick(level, AT, level.random);
        }
        return level.particles.stream().anyMatch(p -> p.type() == particle);
    }

    @Test
    void clientParticlesFollowTheBehaviour() {
        assertTrue(shows("ember_grass", ParticleTypes.FLAME));
        assertTrue(shows("ender_orchid", ParticleTypes.PORTAL));
        // tanacetum_vulgare must show no flame, so flame particles are tied to ember_grass's fire
        // behaviour.
        assertFalse(shows("tanacetum_vulgare", ParticleTypes.FLAME));
    }
}

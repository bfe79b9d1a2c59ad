/*
 * Checks ender water from the fluid block to the client renderer. A zombie standing in a
 * three-block column of ender water must keep full air and hold Regeneration at amplifier 1, while
 * a zombie in plain water drowns and gets no effect. The source block, the still and flowing
 * fluids, their shared fluid type and the bucket must all point at one another. Client start-up
 * must register textures, fog colour and translucent render layers. The first two tests start the
 * host server before touching the fluids, and the third drives the host client.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

class EnderWaterTest {
    /**
     * Builds one pool at column x: stone at y 63 and the fluid from y 64 to 66, with a zombie
     * centred at y 64. Its air starts at 20, so one tick of drowning reads 19 and one tick of
     * refilling reads the maximum.
     */
    private static Zombie inPool(ServerLevel level, int x, Block fluid) {
        level.setBlock(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        for (int y = 64; y <= 66; y++) {
            level.setBlock(new BlockPos(x, y, 0), fluid.defaultBlockState(), 3);
        }
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(x + 0.5D, 64.0D, 0.5D);
        zombie.setAirSupply(20);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void enderWaterRefillsAirAndKeepsRegenerationTwo() {
        TestHost.server();
        ServerLevel level = new ServerLevel(-64, 384, 4L);
        Zombie ender = inPool(level, 0, FloraFluids.ENDER_WATER_BLOCK.get());
        Zombie plain = inPool(level, 4, Blocks.WATER);
        // One tick separates the two cases: the ender zombie goes from 20 to maximum air, and the
        // plain one loses exactly one point.
        level.tick();
        assertEquals(ender.getMaxAirSupply(), ender.getAirSupply());
        assertEquals(19, plain.getAirSupply());
        // The effect is read only once the tick count is a multiple of 10, so it is expected to be
        // granted on those ticks with its full duration of 100 still intact.
        while (ender.tickCount % 10 != 0) {
            level.tick();
        }
        MobEffectInstance regen = ender.getEffect(MobEffects.REGENERATION);
        assertEquals(1, regen.getAmplifier());
        assertEquals(100, regen.getDuration());
        // For 200 ticks, twenty 10-tick periods, air is drained to 0 before each tick and must be
        // back to maximum after it. The amplifier must stay at 1 on every tick, so the effect
        // never lapses between refreshes or stacks higher.
        for (int i = 0; i < 200; i++) {
            ender.setAirSupply(0);
            level.tick();
            assertEquals(ender.getMaxAirSupply(), ender.getAirSupply());
            assertEquals(1, ender.getEffect(MobEffects.REGENERATION).getAmplifier());
        }
        // Meanwhile the plain-water zombie has kept drowning below 19 and never received
        // Regeneration.
        assertTrue(plain.getAirSupply() < 19);
        assertNull(plain.getEffect(MobEffects.REGENERATION));
    }

    @Test
    void fluidBlockAndBucketAreEnderWater() {
        TestHost.server();
        BlockState block = FloraFluids.ENDER_WATER_BLOCK.get().defaultBlockState();
        FluidState fluid = block.getFluidState();
        assertSame(FloraFluids.ENDER_WATER.get(), fluid.getType());
        assertTrue(fluid.isSource());
        assertSame(FloraFluids.ENDER_WATER_TYPE.get(), fluid.getFluidType());
        assertSame(FloraFluids.ENDER_WATER_TYPE.get(), FloraFluids.FLOWING_ENDER_WATER.get().getFluidType());
        // canDrownIn gets null as its entity, so the answer is expected not to depend on who is in
        // the fluid.
        assertFalse(fluid.getFluidType().canDrownIn(null));
        assertTrue(fluid.getFluidType().canExtinguish());
        assertEquals(5, block.getLightEmission());
        // Turning the fluid state back into a block must give the same block, which closes the
        // block-fluid-block loop.
        assertSame(FloraFluids.ENDER_WATER_BLOCK.get(), fluid.createLegacyBlock().getBlock());

        BucketItem bucket = FloraFluids.ENDER_WATER_BUCKET.get();
        // The bucket must carry the still fluid, leave an empty bucket behind in crafting and
        // never stack.
        assertSame(FloraFluids.ENDER_WATER.get(), bucket.content);
        assertSame(Items.BUCKET, bucket.getCraftingRemainingItem());
        assertEquals(1, bucket.getMaxStackSize());
    }

    @Test
    void clientStartRegistersExtensionsAndTranslucentLayers() throws Exception {
        IClientFluidTypeExtensions ext = TestHost.client().clientExtensions()
                .getFluidType(FloraFluids.ENDER_WATER_TYPE.get());
        assertNotNull(ext);
        assertEquals(FloraRegistry.id("block/ender_water_still"), ext.getStillTexture());
        assertEquals(FloraRegistry.id("block/ender_water_flow"), ext.getFlowingTexture());
        // Sprite ids leave out the textures folder and the png suffix, so each is rebuilt as a
        // resource path. For example, block/ender_water_still becomes
        // textures/block/ender_water_still.png in the same namespace.
        for (ResourceLocation sprite : List.of(ext.getStillTexture(), ext.getFlowingTexture())) {
            assertEquals("16x16", TestHost.textureSize(ResourceLocation.fromNamespaceAndPath(
                    sprite.getNamespace(), "textures/" + sprite.getPath() + ".png")));
        }
        assertEquals("16x16", TestHost.textureSize(ext.getRenderOverlayTexture(null)));
        // Called with nulls, zeros and a render distance of 8, the fog colour must still equal
        // these three components.
        assertEquals(new Vector3f(0.17f, 0.38f, 0.66f), ext.modifyFogColor(null, 0f, null, 8, 0f, new Vector3f()));
        // The layers are set only when the reflective call works, that is without the warning.
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getRenderLayer(FloraFluids.ENDER_WATER.get()));
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getRenderLayer(FloraFluids.FLOWING_ENDER_WATER.get()));
    }
}

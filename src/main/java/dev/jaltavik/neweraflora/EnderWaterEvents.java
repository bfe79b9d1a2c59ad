package dev.jaltavik.neweraflora;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.fluids.FluidType;

@EventBusSubscriber(modid = "neweraflora", bus = EventBusSubscriber.Bus.GAME)
public final class EnderWaterEvents {

    private EnderWaterEvents() {}

    /**
     * Effects while the entity is in Ender Water:
     * - with the eyes submerged, the air supply bar is refilled completely;
     * - Regeneration II (5s, ambient), renewed every 10 ticks before it runs low.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        // Air and effects are applied on the server only. Entities that are not living have
        // neither, so they are skipped.
        if (!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide) {
            return;
        }
        FluidType type = FloraFluids.ENDER_WATER_TYPE.get();
        if (!entity.isInFluidType(type)) {
            return;
        }
        // The air check avoids rewriting the value on every tick.
        if (entity.getEyeInFluidType() == type && entity.getAirSupply() < entity.getMaxAirSupply()) {
            entity.setAirSupply(entity.getMaxAirSupply());
        }
        // A check every 10 ticks (0.5 s) is enough. The 100-tick effect is refreshed once 40 ticks
        // or fewer remain, so it never lapses between checks.
        if (entity.tickCount % 10 == 0) {
            MobEffectInstance cur = entity.getEffect(MobEffects.REGENERATION);
            // Refreshes when the effect is missing, weaker than level II (amplifier 0), or about
            // to expire.
            if (cur == null || cur.getAmplifier() < 1 || cur.getDuration() <= 40) {
                // 100 ticks = 5 s at amplifier 1. The flags are ambient, visible particles and
                // shown icon.
                entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1, true, true, true));
            }
        }
    }
}

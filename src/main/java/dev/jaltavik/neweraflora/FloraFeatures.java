/*
 * Creates the mod's worldgen feature register under the neweraflora namespace and adds five
 * features to it. Each feature is built lazily by a supplier that passes in its config codec;
 * turf_chorus uses the no-config codec. The holders resolve only once FEATURES is registered on
 * the mod event bus.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Worldgen features of the mod. */
public final class FloraFeatures {
    /**
     * Only static fields, so there is no instance.
     */
    private FloraFeatures() {}

    /**
     * The namespace string must match the mod id used by the other registers so that ids such as
     * neweraflora:end_tree line up.
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "neweraflora");

    /** End tree; geometry comes from EndTreeConfig. */
    public static final DeferredHolder<Feature<?>, EndTreeFeature> END_TREE = FEATURES.register("end_tree",
            () -> new EndTreeFeature(EndTreeConfig.CODEC));

    /** Chorus on end turf. */
    public static final DeferredHolder<Feature<?>, EndTurfChorusFeature> TURF_CHORUS = FEATURES.register("turf_chorus",
            () -> new EndTurfChorusFeature(NoneFeatureConfiguration.CODEC));

    /** End pond; geometry comes from EndPondConfig. */
    public static final DeferredHolder<Feature<?>, EndPondFeature> END_POND = FEATURES.register("end_pond",
            () -> new EndPondFeature(EndPondConfig.CODEC));

    /** Lava flora, configured by LavaFloraConfig. */
    public static final DeferredHolder<Feature<?>, LavaFloraFeature> LAVA_FLORA = FEATURES.register("lava_flora",
            () -> new LavaFloraFeature(LavaFloraConfig.CODEC));

    /** Water flora, configured by WaterFloraConfig. */
    public static final DeferredHolder<Feature<?>, WaterFloraFeature> WATER_FLORA = FEATURES.register("water_flora",
            () -> new WaterFloraFeature(WaterFloraConfig.CODEC));
}

/*
 * Holds a custom end tree's settings and the codec that reads them: log and leaf states, an
 * optional ground state, a shape name kept as a plain string, a height range and a chance for a
 * giant variant.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** Конфиг кастомного энд-дерева. */
public record EndTreeConfig(
        BlockState log,
        BlockState leaves,
        Optional<BlockState> ground,
        String shape,
        int heightMin, int heightMax,
        float giantChance
) implements FeatureConfiguration {

    /**
     * Each height is limited to 4..64, with min not compared against max. giant_chance must lie in
     * 0..1 and defaults to 0.10 when the field is absent.
     */
    public static final Codec<EndTreeConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockState.CODEC.fieldOf("log").forGetter(EndTreeConfig::log),
            BlockState.CODEC.fieldOf("leaves").forGetter(EndTreeConfig::leaves),
            BlockState.CODEC.optionalFieldOf("ground").forGetter(EndTreeConfig::ground),
            Codec.STRING.fieldOf("shape").forGetter(EndTreeConfig::shape),
            Codec.intRange(4, 64).fieldOf("height_min").forGetter(EndTreeConfig::heightMin),
            Codec.intRange(4, 64).fieldOf("height_max").forGetter(EndTreeConfig::heightMax),
            Codec.floatRange(0f, 1f).optionalFieldOf("giant_chance", 0.10f).forGetter(EndTreeConfig::giantChance)
    ).apply(i, EndTreeConfig::new));
}

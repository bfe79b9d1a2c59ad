/*
 * Holds the end pond settings and the codec that reads them from data: the fluid block, an
 * optional shore block, the radius range and depth, and optional lily, algae and reed states used
 * for decoration.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** конфиг энд-озера. */
public record EndPondConfig(
        BlockState fluid,
        Optional<BlockState> shore,
        int radiusMin,
        int radiusMax,
        int depth,
        // декор озера
        Optional<BlockState> lily,        // лист лилии - редко на поверхности
        Optional<BlockState> algaeHead,   // ростовой завиток, верх столба
        Optional<BlockState> algaeBody,   // сегмент водоросли
        Optional<BlockState> reed         // камыш по берегу (пусто - не сажаем)
) implements FeatureConfiguration {

    /**
     * Decoding limits the radii to 2..8 and depth to 1..5 but does not compare radius_min with
     * radius_max; when min exceeds max the feature simply uses radius_min. An absent optional
     * field stays empty and turns that decoration off.
     */
    public static final Codec<EndPondConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockState.CODEC.fieldOf("fluid").forGetter(EndPondConfig::fluid),
            BlockState.CODEC.optionalFieldOf("shore").forGetter(EndPondConfig::shore),
            Codec.intRange(2, 8).fieldOf("radius_min").forGetter(EndPondConfig::radiusMin),
            Codec.intRange(2, 8).fieldOf("radius_max").forGetter(EndPondConfig::radiusMax),
            Codec.intRange(1, 5).fieldOf("depth").forGetter(EndPondConfig::depth),
            BlockState.CODEC.optionalFieldOf("lily").forGetter(EndPondConfig::lily),
            BlockState.CODEC.optionalFieldOf("algae_head").forGetter(EndPondConfig::algaeHead),
            BlockState.CODEC.optionalFieldOf("algae_body").forGetter(EndPondConfig::algaeBody),
            BlockState.CODEC.optionalFieldOf("reed").forGetter(EndPondConfig::reed)
    ).apply(i, EndPondConfig::new));
}

package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Configuration for {@link WaterFloraFeature}. Three planting modes share the codec:
 *
 * <ul>
 *   <li>{@code floor} (default) — plants grow up from the water floor; columns are built from
 *       {@code body} topped by {@code head} when a body is given, otherwise just {@code head}.
 *   <li>{@code surface} — places {@code head} on the cell just above the water surface,
 *       optionally only under nearby leaves ({@code canopy}).
 *   <li>{@code shore} — places {@code head} on shore ground, either in a single block of shallow
 *       water or in an air cell beside water.
 * </ul>
 */
public record WaterFloraConfig(BlockState head, Optional<BlockState> body, String mode,
                               int tries, int spread, int minDepth, int maxDepth, int maxHeight,
                               boolean canopy) implements FeatureConfiguration {
    /**
     * Out-of-range ints fail decoding. Spread 8 samples a 17-wide square. Any mode other than
     * "surface" or "shore" is planted as "floor". If min_depth exceeds max_depth, no column can
     * pass the depth check.
     */
    public static final Codec<WaterFloraConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockState.CODEC.fieldOf("head").forGetter(WaterFloraConfig::head),
            BlockState.CODEC.optionalFieldOf("body").forGetter(WaterFloraConfig::body),
            Codec.STRING.optionalFieldOf("mode", "floor").forGetter(WaterFloraConfig::mode),
            Codec.intRange(1, 128).fieldOf("tries").forGetter(WaterFloraConfig::tries),
            Codec.intRange(1, 8).fieldOf("spread").forGetter(WaterFloraConfig::spread),
            Codec.intRange(1, 64).optionalFieldOf("min_depth", 1).forGetter(WaterFloraConfig::minDepth),
            Codec.intRange(1, 64).optionalFieldOf("max_depth", 64).forGetter(WaterFloraConfig::maxDepth),
            Codec.intRange(1, 32).optionalFieldOf("max_height", 6).forGetter(WaterFloraConfig::maxHeight),
            Codec.BOOL.optionalFieldOf("canopy", false).forGetter(WaterFloraConfig::canopy)
    ).apply(i, WaterFloraConfig::new));
}

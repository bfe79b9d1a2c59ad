package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Config for lava flora features: the head state, an optional body state for
 * stacked plants, the number of tries, the horizontal spread and the maximum
 * stack height.
 */
public record LavaFloraConfig(
        BlockState head,
        Optional<BlockState> body,
        int tries,
        int spread,
        int maxHeight
) implements FeatureConfiguration {
    /**
     * The ranges are checked only when decoding. Building the record directly skips them.
     * max_height is 6 when it is absent.
     */
    public static final Codec<LavaFloraConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
            BlockState.CODEC.fieldOf("head").forGetter(LavaFloraConfig::head),
            BlockState.CODEC.optionalFieldOf("body").forGetter(LavaFloraConfig::body),
            Codec.intRange(1, 128).fieldOf("tries").forGetter(LavaFloraConfig::tries),
            Codec.intRange(1, 16).fieldOf("spread").forGetter(LavaFloraConfig::spread),
            Codec.intRange(1, 16).optionalFieldOf("max_height", 6).forGetter(LavaFloraConfig::maxHeight)
    ).apply(i, LavaFloraConfig::new));
}

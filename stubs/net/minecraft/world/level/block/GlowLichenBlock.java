// Stand-in for Minecraft's glow lichen: a multiface block that glows when it covers any face.
package net.minecraft.world.level.block;

import java.util.function.ToIntFunction;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GlowLichenBlock extends MultifaceBlock {
    public GlowLichenBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** {@code light} for a state covering at least one face, else 0. */
    public static ToIntFunction<BlockState> emission(int light) {
        return state -> {
            for (Direction d : Direction.values()) {
                if (hasFace(state, d)) {
                    return light;
                }
            }
            return 0;
        };
    }
}

// Stand-in for Minecraft's heightmaps: which blocks count as the top of a column.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        /** Any block but air. */
        WORLD_SURFACE_WG(state -> !state.isAir()),
        /** Blocks that stop motion; fluids and plants don't count. */
        OCEAN_FLOOR_WG(BlockState::blocksMotion),
        /** Blocks that stop motion, and fluids. */
        MOTION_BLOCKING(state -> state.blocksMotion() || !state.getFluidState().isEmpty());

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public Predicate<BlockState> isOpaque() {
            return opaque;
        }
    }
}

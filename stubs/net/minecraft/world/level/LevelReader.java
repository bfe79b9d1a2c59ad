// Stand-in for Minecraft's level reader: blocks plus heights, light and registry lookups.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    default boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /** The y above the highest block of the column that the heightmap counts. */
    default int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(p.set(x, y, z)))) {
                return y + 1;
            }
        }
        return getMinBuildHeight();
    }

    /**
     * Sky light: 15 where nothing that blocks motion with a full shape, nor any fluid, stands above,
     * else 0 (fences and lanterns let it through). Block light: the brightest emitter's light less
     * its block distance (walking along the axes).
     */
    default int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) {
            int light = 0;
            for (BlockPos p : BlockPos.betweenClosed(pos.offset(-14, -14, -14), pos.offset(14, 14, 14))) {
                int emission = getBlockState(p).getLightEmission();
                if (emission > light) {
                    int distance = Math.abs(p.getX() - pos.getX()) + Math.abs(p.getY() - pos.getY())
                            + Math.abs(p.getZ() - pos.getZ());
                    light = Math.max(light, emission - distance);
                }
            }
            return light;
        }
        for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) {
            BlockPos at = new BlockPos(pos.getX(), y, pos.getZ());
            BlockState above = getBlockState(at);
            if (above.blocksMotion() && above.getShape(this, at).isFullBlock() || !above.getFluidState().isEmpty()) {
                return 0;
            }
        }
        return 15;
    }

    default int getRawBrightness(BlockPos pos, int skyDarken) {
        int sky = getBrightness(LightLayer.SKY, pos) - skyDarken;
        return sky >= 15 ? sky : Math.max(sky, getBrightness(LightLayer.BLOCK, pos));
    }

    default boolean hasChunksAt(BlockPos from, BlockPos to) {
        return true;
    }

    @SuppressWarnings("unchecked")
    default <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) {
        for (Registry<?> registry : BuiltInRegistries.all()) {
            if (registry.key().equals(key)) {
                return (HolderLookup<T>) registry;
            }
        }
        throw new IllegalArgumentException("No registry " + key);
    }
}

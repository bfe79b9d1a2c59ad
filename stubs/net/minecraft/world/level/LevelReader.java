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
     * else 0 (fences and lanterns let it through).
     */
    default int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) {
            return 0;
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
        return Math.max(getBrightness(LightLayer.BLOCK, pos), getBrightness(LightLayer.SKY, pos) - skyDarken);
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

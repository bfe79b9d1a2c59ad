// Stand-in for Minecraft's chunk generator: answers terrain heights from the terrain it is given.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final LevelReader terrain;

    public ChunkGenerator(LevelReader terrain) {
        this.terrain = terrain;
    }

    /** The height of the terrain's column, as the heightmap counts it. */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return terrain.getHeight(type, x, z);
    }
}

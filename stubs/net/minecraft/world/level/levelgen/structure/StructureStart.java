// Stand-in for Minecraft's structure start: the pieces a structure planned at one chunk, written
// chunk by chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class StructureStart {
    private final List<StructurePiece> pieces;

    public StructureStart(List<StructurePiece> pieces) {
        this.pieces = pieces;
    }

    public boolean isValid() {
        return !pieces.isEmpty();
    }

    public List<StructurePiece> getPieces() {
        return pieces;
    }

    /** The host's part for one chunk: every piece that reaches into the chunk's column writes its part there. */
    public void placeInChunk(ServerLevel level, ChunkGenerator generator, RandomSource random, ChunkPos chunkPos) {
        BoundingBox chunkBox = new BoundingBox(chunkPos.getMinBlockX(), level.getMinBuildHeight(), chunkPos.getMinBlockZ(),
                chunkPos.getMaxBlockX(), level.getMaxBuildHeight() - 1, chunkPos.getMaxBlockZ());
        WorldGenRegion region = new WorldGenRegion(level, chunkPos);
        for (StructurePiece piece : pieces) {
            BoundingBox box = piece.getBoundingBox();
            if (box.intersects(chunkBox)) {
                piece.postProcess(region, new StructureManager(), generator, random, chunkBox, chunkPos,
                        new BlockPos(box.minX(), box.minY(), box.minZ()));
            }
        }
    }
}

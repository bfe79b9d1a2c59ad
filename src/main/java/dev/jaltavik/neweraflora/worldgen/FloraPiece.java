/*
 * A structure piece that holds a catalog id and an origin; the id picks a blueprint from Catalog,
 * and the blueprint's width, height and depth fix the piece's bounding box. A new piece is built
 * from id and origin, and a loaded one from its save tag, with both filling the same two fields.
 * Each postProcess call passes the blueprint and the chunk box to BpPlacer, so a piece spanning
 * several chunks is written one chunk at a time.
 */
package dev.jaltavik.neweraflora.worldgen;

import dev.jaltavik.neweraflora.gen.Bp;
import dev.jaltavik.neweraflora.gen.BpPlacer;
import dev.jaltavik.neweraflora.gen.Catalog;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * One catalog farm in the world: its blueprint placed at an origin, written chunk by chunk, each
 * call clipped to the chunk's box.
 */
public class FloraPiece extends StructurePiece {
    private final int structureId;
    private final BlockPos origin;

    public FloraPiece(int structureId, BlockPos origin) {
        // Generation depth 0; the box is computed from the blueprint before the fields are set.
        super(FloraStructurePieceType.NEH_PIECE.get(), 0, boxOf(structureId, origin));
        this.structureId = structureId;
        this.origin = origin;
    }

    public FloraPiece(CompoundTag tag) {
        super(FloraStructurePieceType.NEH_PIECE.get(), tag);
        this.structureId = tag.getInt("StructureId");
        // Reads the keys that addAdditionalSaveData writes; renaming one side alone would lose the
        // origin on reload.
        this.origin = new BlockPos(tag.getInt("OX"), tag.getInt("OY"), tag.getInt("OZ"));
    }

    /** The blueprint's w × h × d from the origin. */
    private static BoundingBox boxOf(int structureId, BlockPos origin) {
        Bp bp = Catalog.blueprint(structureId);
        // The max corner is inclusive, hence the -1: a blueprint 5 wide at x 10 spans x 10 to 14.
        return new BoundingBox(origin.getX(), origin.getY(), origin.getZ(),
                origin.getX() + bp.w - 1, origin.getY() + bp.h - 1, origin.getZ() + bp.d - 1);
    }

    public int structureId() {
        return structureId;
    }

    public BlockPos origin() {
        return origin;
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
        tag.putInt("StructureId", structureId);
        tag.putInt("OX", origin.getX());
        tag.putInt("OY", origin.getY());
        tag.putInt("OZ", origin.getZ());
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        // The blueprint is looked up again by id on every call rather than kept in the piece.
        BpPlacer.place(level, origin, Catalog.blueprint(structureId), random, chunkBox);
    }
}

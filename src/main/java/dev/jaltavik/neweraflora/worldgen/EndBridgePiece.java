/*
 * A structure piece that holds one BridgePlan and draws it into the world chunk by chunk. The
 * plan's bounds become the piece's box when it is constructed. The tag constructor rebuilds the
 * plan from exactly the keys that addAdditionalSaveData writes, so the two must stay in step. For
 * each chunk, postProcess runs the whole plan through a LevelSink that drops writes outside that
 * chunk's box, then calls finish so that fences and walls placed in that chunk join their
 * neighbours.
 */
package dev.jaltavik.neweraflora.worldgen;

import dev.jaltavik.neweraflora.bridge.BridgePlan;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * One pre-generated End bridge. All geometry math lives in {@link BridgePlan}; the piece only
 * stores that plan, writes it through a {@link BridgePlan.Sink} and serialises the plan's
 * parameters.
 */
public class EndBridgePiece extends StructurePiece {

    /**
     * The plan is the piece's only state of its own; every postProcess call draws the bridge from
     * it.
     */
    private final BridgePlan plan;

    public EndBridgePiece(BridgePlan plan) {
        super(FloraStructurePieceType.END_BRIDGE_PIECE.get(), 0, boxOf(plan));
        this.plan = plan;
    }

    public EndBridgePiece(CompoundTag tag) {
        super(FloraStructurePieceType.END_BRIDGE_PIECE.get(), tag);
        // Argument order must match the fields written in addAdditionalSaveData. Style is saved as
        // the enum ordinal, so reordering that enum would remap bridges that are already saved.
        plan = new BridgePlan(
                tag.getInt("AX"), tag.getInt("AZ"),
                tag.getInt("BX"), tag.getInt("BZ"),
                tag.getLong("Seed"),
                tag.getInt("Style"), tag.getInt("Variant"),
                tag.getIntArray("Ground"),
                tag.getInt("EA"), tag.getInt("EB"));
    }

    private static BoundingBox boxOf(BridgePlan plan) {
        // bounds() is read as minX, minY, minZ, maxX, maxY, maxZ, which is the order the
        // BoundingBox constructor takes.
        int[] b = plan.bounds();
        return new BoundingBox(b[0], b[1], b[2], b[3], b[4], b[5]);
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
        tag.putInt("AX", plan.ax);
        tag.putInt("AZ", plan.az);
        tag.putInt("BX", plan.bx);
        tag.putInt("BZ", plan.bz);
        tag.putLong("Seed", plan.seed);
        tag.putInt("Style", plan.style.ordinal());
        tag.putInt("Variant", plan.variant);
        tag.putIntArray("Ground", plan.ground);
        tag.putInt("EA", plan.eA);
        tag.putInt("EB", plan.eB);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager,
                             ChunkGenerator generator, RandomSource random,
                             BoundingBox chunkBox, ChunkPos chunkPos, BlockPos origin) {
        // A new sink per call gives each chunk its own list of connecting positions.
        LevelSink sink = new LevelSink(level, chunkBox, plan.variant);
        // The plan emits every cell of the bridge; the sink keeps only those inside this chunk's
        // box, so each chunk writes just its own slice.
        plan.build(sink);
        // Must run after build, once every block of this chunk's slice is in place.
        sink.finish();
    }

    /** Clamps every write to the current chunk box and fixes up fence/wall connections in a
     * second pass, once this chunk's part of the bridge has been placed. */
    private static final class LevelSink implements BridgePlan.Sink {

        private final WorldGenLevel level;
        private final BoundingBox box;
        private final int variant;
        /**
         * Positions of fences and walls written in this chunk, waiting for the shape pass in
         * finish().
         */
        private final List<BlockPos> connecting = new ArrayList<>();

        LevelSink(WorldGenLevel level, BoundingBox box, int variant) {
            this.level = level;
            this.box = box;
            this.variant = variant;
        }

        /**
         * These report the current chunk box to the plan, not the piece's whole box.
         */
        @Override public int minX() { return box.minX(); }
        @Override public int maxX() { return box.maxX(); }
        @Override public int minZ() { return box.minZ(); }
        @Override public int maxZ() { return box.maxZ(); }

        /**
         * x and z are checked against the chunk box, but y is checked only against the world's
         * build height.
         */
        private boolean inside(int x, int y, int z) {
            return x >= box.minX() && x <= box.maxX() && z >= box.minZ() && z <= box.maxZ()
                    && !level.isOutsideBuildHeight(y);
        }

        @Override
        public void put(int x, int y, int z, BridgePlan.Mat m, int dir, int flags) {
            if (!inside(x, y, z)) return;
            BlockPos p = new BlockPos(x, y, z);
            // With IF_AIR set, any existing non-air block is left untouched.
            if ((flags & BridgePlan.IF_AIR) != 0 && !level.getBlockState(p).isAir()) return;
            BlockState s = EndBridgeBlocks.state(m, dir, flags, variant);
            // A missing mod block resolves to air; it must never carve a hole.
            if (s.isAir() && m != BridgePlan.Mat.AIR) return;
            // Written with UPDATE_CLIENTS only, without neighbour updates, which is why connecting
            // blocks are fixed up later in finish().
            level.setBlock(p, s, Block.UPDATE_CLIENTS);
            if (EndBridgeBlocks.connects(m)) connecting.add(p);
        }

        @Override
        public boolean air(int x, int y, int z) {
            // Cells outside the chunk box report false rather than air.
            return inside(x, y, z) && level.getBlockState(new BlockPos(x, y, z)).isAir();
        }

        @Override
        public boolean canHang(int x, int y, int z) {
            if (!inside(x, y, z)) return false;
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = level.getBlockState(p);
            // A cell can hold a hanging block if it is any leaves block or has a sturdy bottom
            // face.
            return s.is(BlockTags.LEAVES) || s.isFaceSturdy(level, p, Direction.DOWN);
        }

        @Override
        public void clear(int x, int y, int z) {
            if (!inside(x, y, z)) return;
            BlockPos p = new BlockPos(x, y, z);
            // Cells that are already air are skipped, so no write is made for them.
            if (!level.getBlockState(p).isAir()) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        }

        @Override
        public int surface(int x, int z) {
            // Outside the chunk box this returns the same "no surface" value as an empty column.
            if (x < box.minX() || x > box.maxX() || z < box.minZ() || z > box.maxZ()) return Integer.MIN_VALUE;
            // Uses the worldgen surface heightmap, which counts every non-air block, including
            // leaves.
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
            // A height at the bottom of the world means the column is empty: no surface.
            return y <= level.getMinBuildHeight() + 1 ? Integer.MIN_VALUE : y;
        }

        void finish() {
            for (BlockPos p : connecting) {
                BlockState current = level.getBlockState(p);
                // Recomputes the state from its neighbours. States are shared instances, so the
                // identity check skips writes when nothing changed.
                BlockState updated = Block.updateFromNeighbourShapes(current, level, p);
                if (updated != current) level.setBlock(p, updated, Block.UPDATE_CLIENTS);
            }
        }
    }
}

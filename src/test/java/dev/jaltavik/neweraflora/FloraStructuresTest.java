/*
 * Checks the worldgen data and two structure kinds. The structure resources must give each spawn
 * group a structure and a structure set. The farm structure must yield one piece from its group,
 * write blocks chunk by chunk only inside its box, round-trip through NBT, and produce nothing
 * when structures are disabled in config. The end bridge must span a void gap between islands with
 * correctly joined fences and walls, round-trip its saved fields, and fail to start at a gap
 * nearer the origin. The structure helper looks structures up in the shared server level's
 * registry, and the generate helper builds a fresh generation context for each call.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import dev.jaltavik.neweraflora.gen.Bp;
import dev.jaltavik.neweraflora.gen.Catalog;
import dev.jaltavik.neweraflora.gen.Def;
import dev.jaltavik.neweraflora.worldgen.EndBridgePiece;
import dev.jaltavik.neweraflora.worldgen.EndBridgeStructure;
import dev.jaltavik.neweraflora.worldgen.FloraPiece;
import dev.jaltavik.neweraflora.worldgen.FloraStructure;
import dev.jaltavik.neweraflora.worldgen.FloraStructurePieceType;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

class FloraStructuresTest {
    /**
     * This one serialization context is shared by every save and load below.
     */
    private static final StructurePieceSerializationContext SAVE = new StructurePieceSerializationContext();

    private static Structure structure(String path) {
        Registry<Structure> structures = TestHost.server().level().registryAccess().registryOrThrow(Registries.STRUCTURE);
        return structures.get(FloraRegistry.id(path));
    }

    private static StructureStart generate(Structure structure, ServerLevel level, ChunkPos chunk, long seed) {
        return structure.generate(new Structure.GenerationContext(chunk, RandomSource.create(seed),
                new ChunkGenerator(level), level, new RandomState()));
    }

    @Test
    void dataGivesEachSpawnGroupAStructureInItsDimensionAndASet() {
        var files = ResourceManager.listResources("worldgen/structure");
        var sets = ResourceManager.listResources("worldgen/structure_set");
        for (Def.SpawnGroup group : Def.SpawnGroup.values()) {
            // Each group's lower-case name is its structure's id path, so PEASANT_FARMS maps to
            // peasant_farms.
            String path = group.name().toLowerCase(Locale.ROOT);
            FloraStructure farms = assertInstanceOf(FloraStructure.class, structure(path));
            // NETHER farms use the nether biome tag and every other group uses the overworld tag.
            assertEquals(List.of(group == Def.SpawnGroup.NETHER ? "#minecraft:is_nether" : "#minecraft:is_overworld"),
                    farms.settings().biomes());
            assertTrue(files.get(FloraRegistry.id(path)).get(0).getAsJsonObject().get("group").getAsString()
                    .equalsIgnoreCase(group.name()));
            // The set's first structure entry must name the same id as the structure itself.
            assertEquals(FloraRegistry.id(path).toString(), sets.get(FloraRegistry.id(path)).get(0).getAsJsonObject()
                    .getAsJsonArray("structures").get(0).getAsJsonObject().get("structure").getAsString());
        }
        assertTrue(structure("end_bridge").settings().biomes().contains("minecraft:end_highlands"));
        JsonObject bridgeSet = sets.get(FloraRegistry.id("end_bridge")).get(0).getAsJsonObject();
        assertEquals(4, bridgeSet.getAsJsonObject("placement").get("spacing").getAsInt());
    }

    @Test
    void farmStructurePlacesItsGroupsBlueprintChunkByChunk() throws Exception {
        Structure farms = structure("peasant_farms");
        ServerLevel level = new ServerLevel(-64, 384, 42L);
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-16, 63, -16), new BlockPos(63, 63, 63))) {
            // The grass floor at y 63 spans x and z from -16 to 63, which covers chunks -1 to 3 on
            // both axes.
            level.setBlock(p, Blocks.GRASS_BLOCK.defaultBlockState(), 2);
        }
        ChunkPos chunk = new ChunkPos(2, 1);
        StructureStart start = generate(farms, level, chunk, 5L);
        assertEquals(1, start.getPieces().size());
        FloraPiece piece = assertInstanceOf(FloraPiece.class, start.getPieces().get(0));
        assertEquals(Def.SpawnGroup.PEASANT_FARMS, Catalog.get(piece.structureId()).spawnGroup);
        // Chunk (2, 1) starts at block x 32 and z 16, so the origin lies 8 blocks in on each axis,
        // and y 64 is one block above the grass.
        assertEquals(new BlockPos(40, 64, 24), piece.origin());
        BoundingBox box = piece.getBoundingBox();

        // Each chunk's call writes only inside the piece's box and the chunks written so far.
        Set<ChunkPos> written = new HashSet<>();
        // Shifting right by 4 turns block coordinates into chunk coordinates; x 40, for example,
        // gives chunk 2.
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                ChunkPos c = new ChunkPos(cx, cz);
                start.placeInChunk(level, new ChunkGenerator(level), RandomSource.create(9L), c);
                written.add(c);
                // The scan covers the box plus a 2-block margin, starting at y 62. Any block that
                // differs from the grass or air terrain must be inside the box and in a chunk
                // already placed.
                for (BlockPos p : BlockPos.betweenClosed(new BlockPos(box.minX() - 2, 62, box.minZ() - 2),
                        new BlockPos(box.maxX() + 2, box.maxY() + 2, box.maxZ() + 2))) {
                    Block terrain = p.getY() == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR;
                    if (level.getBlockState(p).getBlock() != terrain) {
                        assertTrue(box.isInside(p) && written.contains(new ChunkPos(p)), "written at " + p);
                    }
                }
            }
        }
        // The piece crosses at least one chunk border, so clipping per chunk is actually
        // exercised.
        assertTrue(written.size() > 1);
        Bp bp = Catalog.blueprint(piece.structureId());
        for (Bp.Cell cell : bp.cells()) {
            // Modded cells are expected as wheat, as in the debug spawn command.
            Block expected = cell.spec().startsWith("@mod:") ? Blocks.WHEAT
                    : BlockStateParser.parseForBlock(BuiltInRegistries.BLOCK, cell.spec(), false).blockState().getBlock();
            BlockPos p = piece.origin().offset(cell.x(), cell.y(), cell.z());
            assertEquals(expected, level.getBlockState(p).getBlock(), cell.spec() + " at " + p);
        }

        // A piece saved to a tag and loaded back through its piece type must keep its id, origin
        // and box.
        StructurePiece back = FloraStructurePieceType.NEH_PIECE.get().load(SAVE, piece.createTag(SAVE));
        FloraPiece loaded = assertInstanceOf(FloraPiece.class, back);
        assertEquals(piece.structureId(), loaded.structureId());
        assertEquals(piece.origin(), loaded.origin());
        assertEquals(box, loaded.getBoundingBox());

        boolean enabled = FloraConfig.ENABLE_STRUCTURES.get();
        FloraConfig.ENABLE_STRUCTURES.set(false);
        try {
            // With structures disabled, the same chunk and random value give no valid start; the
            // flag is restored in the finally block.
            assertFalse(generate(farms, level, chunk, 5L).isValid());
        } finally {
            FloraConfig.ENABLE_STRUCTURES.set(enabled);
        }
    }

    /** Two end-stone islands at y 60, a void 29 blocks wide (x0 - 14 .. x0 + 14) between them. */
    private static void islands(ServerLevel level, int x0, int z0) {
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0 - 90, 60, z0 - 90), new BlockPos(x0 + 90, 60, z0 + 90))) {
            // Only blocks 15 or more from x0 are filled, which leaves the 29 columns from x0-14 to
            // x0+14 empty.
            if (Math.abs(p.getX() - x0) >= 15) {
                level.setBlock(p, Blocks.END_STONE.defaultBlockState(), 2);
            }
        }
    }

    @Test
    void endBridgeSpansTheVoidBetweenIslandsFarFromTheCentre() {
        Structure bridges = assertInstanceOf(EndBridgeStructure.class, structure("end_bridge"));
        ServerLevel level = new ServerLevel(-64, 384, 42L);
        islands(level, 1624, 24);
        // There are two gaps, at x 1624 and at x 600, so one generation can succeed and the other
        // can be refused.
        islands(level, 600, 24);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured so that the bridge's log line can be checked, and it is
        // restored even if generation throws.
        System.setErr(new PrintStream(log, true));
        StructureStart start;
        try {
            // Chunk 101 covers x 1616 to 1631, which includes the gap centred on 1624.
            start = generate(bridges, level, new ChunkPos(101, 1), 3L);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("End bridge"), log.toString());
        EndBridgePiece piece = assertInstanceOf(EndBridgePiece.class, start.getPieces().get(0));
        BoundingBox box = piece.getBoundingBox();
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                start.placeInChunk(level, new ChunkGenerator(level), RandomSource.create(9L), new ChunkPos(cx, cz));
            }
        }
        int joined = 0;
        Set<Integer> deckX = new HashSet<>();
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(box.minX(), box.minY(), box.minZ()),
                new BlockPos(box.maxX(), box.maxY(), box.maxZ()))) {
            BlockState s = level.getBlockState(p);
            // Only non-air blocks above the gap's columns are counted, so 29 distinct x values
            // mean the deck crosses every column of the void.
            if (!s.isAir() && Math.abs(p.getX() - 1624) < 15) {
                deckX.add(p.getX());
            }
            // Every fence and wall is joined to the neighbours its shape joins, and some are joined.
            if (s.getBlock() instanceof FenceBlock || s.getBlock() instanceof WallBlock) {
                assertEquals(Block.updateFromNeighbourShapes(s, level, p), s, "at " + p);
                // A state that differs from its block's default counts as joined.
                joined += s != s.getBlock().defaultBlockState() ? 1 : 0;
            }
        }
        assertEquals(29, deckX.size());
        assertTrue(joined > 0);

        CompoundTag saved = piece.createTag(SAVE);
        StructurePiece back = FloraStructurePieceType.END_BRIDGE_PIECE.get().load(SAVE, saved);
        CompoundTag again = assertInstanceOf(EndBridgePiece.class, back).createTag(SAVE);
        for (String key : List.of("AX", "AZ", "BX", "BZ", "Style", "Variant", "EA", "EB")) {
            // getInt reads 0 for an absent key, so a key that is missing from both tags still
            // matches.
            assertEquals(saved.getInt(key), again.getInt(key), key);
        }
        assertEquals(saved.getLong("Seed"), again.getLong("Seed"));
        assertArrayEquals(saved.getIntArray("Ground"), again.getIntArray("Ground"));
        assertEquals(box, back.getBoundingBox());

        // Chunk 37 covers x 592 to 607 around the gap at x 600, nearer the origin, and no valid
        // start may be produced there.
        assertFalse(generate(bridges, level, new ChunkPos(37, 1), 3L).isValid());
    }
}

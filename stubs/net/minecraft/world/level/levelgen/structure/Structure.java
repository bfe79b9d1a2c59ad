// Stand-in for Minecraft's structure: where it may start in a chunk, and the pieces it builds.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonElement;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    private final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(
            RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(Structure::settings);
    }

    public StructureSettings settings() {
        return settings;
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    /** The host's part: the structure's start at this chunk with its pieces; no pieces where it has none. */
    public StructureStart generate(GenerationContext context) {
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        // Minecraft also rejects a point whose biome is not in the settings; this stub builds
        // pieces for any point found.
        findGenerationPoint(context).ifPresent(stub -> stub.generator().accept(builder));
        return new StructureStart(builder.pieces());
    }

    /** The biomes the structure spawns in, as its data lists them. */
    public record StructureSettings(List<String> biomes) {
        /**
         * Minecraft's settings hold more than the biomes; this stub reads only that key, keeping
         * ids and tag names as plain strings.
         */
        public static final MapCodec<StructureSettings> CODEC = input -> {
            JsonElement biomes = input.get("biomes");
            if (biomes == null) {
                return DataResult.error(() -> "No key biomes in " + input);
            }
            if (biomes.isJsonPrimitive()) {
                return DataResult.success(new StructureSettings(List.of(biomes.getAsString())));
            }
            return DataResult.success(new StructureSettings(biomes.getAsJsonArray().asList().stream()
                    .map(JsonElement::getAsString).toList()));
        };
    }

    public record GenerationContext(ChunkPos chunkPos, RandomSource random, ChunkGenerator chunkGenerator,
            LevelHeightAccessor heightAccessor, RandomState randomState) {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }
}

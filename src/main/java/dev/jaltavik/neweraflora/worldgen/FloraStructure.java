/*
 * Places one catalog definition as a structure in each chunk where it is chosen to generate. Each
 * call checks the config switch, then filters the whole catalog down to definitions whose spawn
 * group name equals the configured group string, ignoring case. It picks one of them uniformly
 * with the context's random source and places a single FloraPiece at the chunk's middle column, on
 * the worldgen surface height. The group string comes from the data-driven "group" field through
 * CODEC, next to the standard structure settings.
 */
package dev.jaltavik.neweraflora.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.jaltavik.neweraflora.FloraConfig;
import dev.jaltavik.neweraflora.gen.Catalog;
import dev.jaltavik.neweraflora.gen.Def;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

/** Structure that places a catalog entry whose spawn group matches {@link #group}. */
public class FloraStructure extends Structure {
    public static final MapCodec<FloraStructure> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    settingsCodec(instance),
                    Codec.STRING.fieldOf("group").forGetter(s -> s.group)
            ).apply(instance, FloraStructure::new));

    private final String group;

    public FloraStructure(StructureSettings settings, String group) {
        super(settings);
        this.group = group;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext ctx) {
        // With structures turned off in the config, no chunk yields a generation point.
        if (!FloraConfig.ENABLE_STRUCTURES.get()) return Optional.empty();
        // Definitions with no spawn group never match, and the name comparison ignores case.
        List<Def> candidates = Catalog.all().stream()
                .filter(d -> d.spawnGroup != null && d.spawnGroup.name().equalsIgnoreCase(group))
                .toList();
        // A group string that matches nothing gives no structure rather than an error.
        if (candidates.isEmpty()) return Optional.empty();
        Def chosen = candidates.get(ctx.random().nextInt(candidates.size()));
        int structureId = chosen.id;
        int x = ctx.chunkPos().getMiddleBlockX();
        int z = ctx.chunkPos().getMiddleBlockZ();
        // WORLD_SURFACE_WG is the heightmap from terrain generation, so the height does not depend
        // on features placed later.
        int y = ctx.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, ctx.heightAccessor(), ctx.randomState());
        BlockPos origin = new BlockPos(x, y, z);
        return Optional.of(new GenerationStub(origin, builder -> addPieces(builder, structureId, origin)));
    }

    private static void addPieces(StructurePiecesBuilder builder, int structureId, BlockPos origin) {
        builder.addPiece(new FloraPiece(structureId, origin));
    }

    /**
     * The returned type's codec is this class's CODEC, which keeps saved and loaded structure data
     * in the same shape.
     */
    @Override
    public StructureType<?> type() {
        return FloraStructureType.NEH_STRUCTURE.get();
    }
}

/*
 * Registers the mod's two structure piece types under the "neweraflora" namespace. Each factory
 * ignores the context and rebuilds a piece from its saved tag alone, so pieces loaded with a chunk
 * come back as a FloraPiece or an EndBridgePiece. PIECE_TYPES has to be attached to the mod event
 * bus before either holder can resolve.
 */
package dev.jaltavik.neweraflora.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** StructurePieceType registry; the lambda is the piece deserialiser. */
public final class FloraStructurePieceType {
    public static final DeferredRegister<StructurePieceType> PIECE_TYPES = DeferredRegister.create(Registries.STRUCTURE_PIECE, "neweraflora");

    public static final DeferredHolder<StructurePieceType, StructurePieceType> NEH_PIECE =
            PIECE_TYPES.register("neh_piece", () -> (ctx, tag) -> new FloraPiece(tag));

    public static final DeferredHolder<StructurePieceType, StructurePieceType> END_BRIDGE_PIECE =
            PIECE_TYPES.register("end_bridge_piece", () -> (ctx, tag) -> new EndBridgePiece(tag));

    private FloraStructurePieceType() {}
}

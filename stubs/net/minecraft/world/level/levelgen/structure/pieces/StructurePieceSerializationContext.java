// Stand-in for Minecraft's structure piece save context; passed through only.
package net.minecraft.world.level.levelgen.structure.pieces;

public final class StructurePieceSerializationContext {
}

// Stand-in for Minecraft's world generation noise state; identifies one world's generation.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}

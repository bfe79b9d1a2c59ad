// Stand-in for Minecraft's structure manager (structure starts of a level); passed through only.
package net.minecraft.world.level;

public class StructureManager {
}

// Stand-in for Minecraft's block set type (the wood or metal of doors and buttons).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
    public static final BlockSetType OAK = new BlockSetType("oak");
    public static final BlockSetType CRIMSON = new BlockSetType("crimson");
    public static final BlockSetType STONE = new BlockSetType("stone");
}

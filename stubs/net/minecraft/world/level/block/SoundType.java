// Stand-in for Minecraft's block sound sets; only their names matter here.
package net.minecraft.world.level.block;

/**
 * Only a name here, unlike Minecraft's class, which holds volume, pitch and the sound events.
 */
public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType CROP = new SoundType("crop");
    public static final SoundType GLOW_LICHEN = new SoundType("glow_lichen");
    public static final SoundType LILY_PAD = new SoundType("lily_pad");
    public static final SoundType SWEET_BERRY_BUSH = new SoundType("sweet_berry_bush");
    public static final SoundType WEEPING_VINES = new SoundType("weeping_vines");
    public static final SoundType WET_GRASS = new SoundType("wet_grass");
}

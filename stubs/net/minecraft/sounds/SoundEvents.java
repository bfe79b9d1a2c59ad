// Stand-in for Minecraft's sound registry: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    private SoundEvents() {
    }

    /**
     * Most of these ids are shortened; the game's events carry category prefixes and underscores,
     * such as block.amethyst_block.chime.
     */
    public static final SoundEvent AMETHYST_BLOCK_CHIME = SoundEvent.of("amethyst.block.chime");
    public static final SoundEvent ARROW_SHOOT = SoundEvent.of("arrow.shoot");
    public static final SoundEvent BEEHIVE_ENTER = SoundEvent.of("beehive.enter");
    public static final SoundEvent BUCKET_EMPTY = SoundEvent.of("bucket.empty");
    public static final SoundEvent BUCKET_FILL = SoundEvent.of("bucket.fill");
    public static final SoundEvent CHORUS_FRUIT_TELEPORT = SoundEvent.of("chorus.fruit.teleport");
    public static final SoundEvent FIRECHARGE_USE = SoundEvent.of("firecharge.use");
    public static final SoundEvent FIRE_EXTINGUISH = SoundEvent.of("fire.extinguish");
    public static final SoundEvent GRASS_HIT = SoundEvent.of("grass.hit");
    public static final SoundEvent GRAVEL_BREAK = SoundEvent.of("gravel.break");
    public static final SoundEvent SWEET_BERRY_BUSH_PICK_BERRIES = SoundEvent.of("sweet.berry.bush.pick.berries");
    public static final SoundEvent UI_BUTTON_CLICK = SoundEvent.of("ui.button.click");
}

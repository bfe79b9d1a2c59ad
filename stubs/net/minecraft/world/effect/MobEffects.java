// Stand-in for Minecraft's status effects: the ones the mod gives.
package net.minecraft.world.effect;

/**
 * Holds only six effects, where Minecraft's class defines many more.
 */
public final class MobEffects {
    public static final MobEffect DARKNESS = new MobEffect("darkness");
    public static final MobEffect LEVITATION = new MobEffect("levitation");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");

    private MobEffects() {
    }
}

// Stand-in for NeoForge's tool abilities.
package net.neoforged.neoforge.common;

/**
 * Only two of the library's many abilities are defined here.
 */
public final class ItemAbilities {
    public static final ItemAbility AXE_STRIP = new ItemAbility("axe_strip");
    public static final ItemAbility HOE_TILL = new ItemAbility("till");

    private ItemAbilities() {
    }
}

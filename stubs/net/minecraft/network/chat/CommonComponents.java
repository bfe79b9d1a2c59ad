// Stand-in for Minecraft's CommonComponents: the shared "Done" label, kept literal because the
// stand-in's language table has no vanilla keys.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.literal("Done");

    private CommonComponents() {
    }
}

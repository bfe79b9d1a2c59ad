// Stand-in for Minecraft's NarratedElementType: the kind of narrated text (only the title here).
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE
}

// Stand-in for Minecraft's FormattedCharSequence: one line of plain text, as Font.split returns it.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}

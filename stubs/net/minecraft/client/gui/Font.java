// Stand-in for Minecraft's Font: measures and wraps text with a plain 9px AWT sans font, the same
// font GuiGraphics draws with, so layout and pixels agree.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /**
     * Distance between baseline and top of a line drawn at y.
     */
    static final int BASELINE = 7;

    public final int lineHeight = 9;
    final java.awt.Font awtFont;
    private final FontMetrics metrics;

    public Font() {
        System.setProperty("java.awt.headless", "true");
        this.awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        prepare(g);
        this.metrics = g.getFontMetrics();
        g.dispose();
    }

    /**
     * Sets the font and the hints used both for measuring and for drawing.
     */
    final void prepare(Graphics2D g) {
        g.setFont(awtFont);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    public int width(String text) {
        return metrics.stringWidth(text);
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    /**
     * Wraps the text into lines no wider than maxWidth, breaking at spaces (the space is dropped)
     * and inside a word only when the word alone is too wide. "\n" always starts a new line.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            wrap(paragraph, maxWidth, lines);
        }
        return lines;
    }

    private void wrap(String text, int maxWidth, List<FormattedCharSequence> lines) {
        int start = 0;
        while (width(text.substring(start)) > maxWidth) {
            // The longest prefix that fits, at least one character so the loop always advances.
            int end = start + 1;
            while (end < text.length() && width(text.substring(start, end + 1)) <= maxWidth) {
                end++;
            }
            int space = text.lastIndexOf(' ', end);
            if (space > start) {
                lines.add(new FormattedCharSequence(text.substring(start, space)));
                start = space + 1;
                if (start == text.length()) {
                    return;
                }
            } else {
                lines.add(new FormattedCharSequence(text.substring(start, end)));
                start = end;
            }
        }
        lines.add(new FormattedCharSequence(text.substring(start)));
    }
}

// Stand-in for Minecraft's GuiGraphics: a software painter onto a BufferedImage (ARGB) with alpha
// blended fills, AWT text, a scissor stack and one tooltip deferred to the end of the frame.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final BufferedImage image;
    /**
     * Active clip rectangles as {x1, y1, x2, y2}, the innermost on top.
     */
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private Font tooltipFont;
    private List<FormattedCharSequence> tooltipLines;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    /**
     * Fills the rectangle from (x1, y1) inclusive to (x2, y2) exclusive; swapped corners are
     * accepted. The colour is ARGB and is blended over what is already there.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (x1 > x2) {
            int t = x1;
            x1 = x2;
            x2 = t;
        }
        if (y1 > y2) {
            int t = y1;
            y1 = y2;
            y2 = t;
        }
        int[] clip = clip();
        int minX = Math.max(x1, clip[0]);
        int minY = Math.max(y1, clip[1]);
        int maxX = Math.min(x2, clip[2]);
        int maxY = Math.min(y2, clip[3]);
        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
                image.setRGB(x, y, blend(color, image.getRGB(x, y)));
            }
        }
    }

    /**
     * A 1px frame whose outer edge is the given rectangle.
     */
    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Draws text with its top at y and returns the x just past it. A colour with no alpha bits
     * counts as opaque. The shadow is the colour at a quarter brightness, 1px down and right.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (dropShadow) {
            int shadow = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2);
            paintText(font, text, x + 1, y + 1, shadow);
        }
        paintText(font, text, x, y, argb);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.text(), x, y, color, dropShadow);
    }

    /**
     * Draws text with a shadow, centred on x.
     */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /**
     * Restricts drawing to the rectangle, intersected with any scissor already active.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] outer = clip();
        scissors.push(new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]),
                Math.min(x2, outer[2]), Math.min(y2, outer[3])});
    }

    public void disableScissor() {
        scissors.pop();
    }

    /**
     * Remembers a tooltip to draw on top of everything by renderDeferredTooltip. A later call in
     * the same frame replaces an earlier one.
     */
    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int mouseX, int mouseY) {
        this.tooltipFont = font;
        this.tooltipLines = lines;
        this.tooltipX = mouseX;
        this.tooltipY = mouseY;
    }

    /**
     * Draws the remembered tooltip, if any, up and right of the mouse and kept inside the image.
     */
    public void renderDeferredTooltip() {
        if (tooltipLines == null || tooltipLines.isEmpty()) {
            return;
        }
        List<FormattedCharSequence> lines = tooltipLines;
        Font font = tooltipFont;
        tooltipLines = null;
        int w = 0;
        for (FormattedCharSequence line : lines) {
            w = Math.max(w, font.width(line));
        }
        int h = lines.size() == 1 ? 8 : 8 + (lines.size() - 1) * 10;
        int x = tooltipX + 12;
        int y = tooltipY - 12;
        if (x + w + 4 > image.getWidth()) {
            x = Math.max(4, tooltipX - 16 - w);
        }
        if (y + h + 4 > image.getHeight()) {
            y = image.getHeight() - h - 4;
        }
        y = Math.max(4, y);
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        renderOutline(x - 3, y - 3, w + 6, h + 6, 0x805000FF);
        for (FormattedCharSequence line : lines) {
            drawString(font, line, x, y, 0xFFFFFFFF, true);
            y += 10;
        }
    }

    private int[] clip() {
        int[] top = scissors.peek();
        return top != null ? top : new int[] {0, 0, image.getWidth(), image.getHeight()};
    }

    private void paintText(Font font, String text, int x, int y, int argb) {
        int[] clip = clip();
        if (clip[2] <= clip[0] || clip[3] <= clip[1]) {
            return;
        }
        Graphics2D g = image.createGraphics();
        font.prepare(g);
        g.setClip(clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1]);
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + Font.BASELINE);
        g.dispose();
    }

    /**
     * Source-over blend of two non-premultiplied ARGB colours.
     */
    private static int blend(int src, int dst) {
        int sa = src >>> 24;
        if (sa == 255) {
            return src;
        }
        if (sa == 0) {
            return dst;
        }
        int da = (dst >>> 24) * (255 - sa) / 255;
        int oa = sa + da;
        int r = (((src >> 16) & 0xFF) * sa + ((dst >> 16) & 0xFF) * da + oa / 2) / oa;
        int g = (((src >> 8) & 0xFF) * sa + ((dst >> 8) & 0xFF) * da + oa / 2) / oa;
        int b = ((src & 0xFF) * sa + (dst & 0xFF) * da + oa / 2) / oa;
        return (oa << 24) | (r << 16) | (g << 8) | b;
    }
}

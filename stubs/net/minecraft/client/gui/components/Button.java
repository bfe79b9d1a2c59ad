// Stand-in for Minecraft's Button: a flat box with its text centred (clipped when too wide) that
// runs its OnPress when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Paints its box as flat fills that brighten on hover or focus. A message wider than the box minus
 * 4px is drawn left-aligned and clipped, unlike Minecraft's Button, which draws sprite backgrounds
 * and scrolls overlong text back and forth.
 */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        boolean lit = active && isHoveredOrFocused();
        graphics.fill(x, y, x + width, y + height, lit ? 0xFFFFFFFF : 0xFF000000);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, !active ? 0xFF2C2C2C : lit ? 0xFF6A6F8C : 0xFF505050);
        // Text is centred, or left-aligned when too wide, and clipped 2px inside the edges.
        Font font = Minecraft.getInstance().font;
        int textY = y + (height - 8) / 2;
        int color = active ? 0xFFFFFFFF : 0xFFA0A0A0;
        graphics.enableScissor(x + 2, y, x + width - 2, y + height);
        if (font.width(getMessage()) > width - 4) {
            graphics.drawString(font, getMessage(), x + 2, textY, color, true);
        } else {
            graphics.drawCenteredString(font, getMessage(), x + width / 2, textY, color);
        }
        graphics.disableScissor();
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private Tooltip tooltip;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Button build() {
            Button button = new Button(x, y, width, height, message, onPress);
            button.setTooltip(tooltip);
            return button;
        }
    }
}

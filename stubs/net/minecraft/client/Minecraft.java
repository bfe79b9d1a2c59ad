// Stand-in for Minecraft's client: one window of a fixed size with a font, a recording sound
// manager and the current screen, plus host hooks to render a frame and to click.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font;
    private final SoundManager soundManager;
    private final int width;
    private final int height;
    /**
     * The screen shown now, or null when no menu is open.
     */
    public Screen screen;

    private Minecraft(File gameDirectory, int width, int height) {
        this.gameDirectory = gameDirectory;
        this.width = width;
        this.height = height;
        this.font = new Font();
        this.soundManager = new SoundManager();
    }

    /**
     * Host hook: creates the client that getInstance() returns from now on.
     */
    public static Minecraft start(File gameDirectory, int width, int height) {
        instance = new Minecraft(gameDirectory, width, height);
        return instance;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    /**
     * Host hook: draws the current screen over black with the mouse at the given point, then the
     * tooltip of the hovered widget, into a new window-sized image.
     */
    public BufferedImage renderFrame(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.fill(0, 0, width, height, 0xFF000000);
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0f);
            graphics.renderDeferredTooltip();
        }
        return image;
    }

    /**
     * Host hook: a left click, press then release, on the current screen. The release goes to the
     * screen shown after the press, if any.
     */
    public void click(double x, double y) {
        if (screen == null) {
            return;
        }
        screen.mouseClicked(x, y, 0);
        if (screen != null) {
            screen.mouseReleased(x, y, 0);
        }
    }
}

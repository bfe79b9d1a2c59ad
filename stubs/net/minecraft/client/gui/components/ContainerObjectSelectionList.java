// Stand-in for Minecraft's ContainerObjectSelectionList: a vertical list of rows of fixed height
// starting at the list's top (no scrolling), rows centred at getRowWidth(), clipped to the list;
// a click goes to the row under the mouse and from there to that row's children.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A click inside the list goes to the row under the mouse, then to that row's first child that
 * takes it. Focus moves at both levels, so an earlier row or child is unfocused. Releases follow
 * the same focused path down.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E focusedEntry;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return getX() + width - 6;
    }

    protected void renderListBackground(GuiGraphics graphics) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0x80000000);
    }

    protected void renderListSeparators(GuiGraphics graphics) {
        graphics.fill(getX(), getY() - 1, getX() + width, getY(), 0x40FFFFFF);
        graphics.fill(getX(), getY() + height, getX() + width, getY() + height + 1, 0x40FFFFFF);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderListBackground(graphics);
        graphics.enableScissor(getX(), getY(), getX() + width, getY() + height);
        E hovered = isMouseOver(mouseX, mouseY) ? entryAt(mouseX, mouseY) : null;
        int left = rowLeft();
        int rowWidth = getRowWidth();
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight <= getY() || top >= getY() + height) {
                continue;
            }
            E entry = entries.get(i);
            entry.render(graphics, i, top, left, rowWidth, itemHeight, mouseX, mouseY, entry == hovered, partialTick);
        }
        graphics.disableScissor();
        renderListSeparators(graphics);
        renderScrollbar(graphics);
    }

    /**
     * Drawn only while the rows are taller than the list; the thumb stays at the top since the
     * list does not scroll.
     */
    private void renderScrollbar(GuiGraphics graphics) {
        int contentHeight = entries.size() * itemHeight;
        if (contentHeight <= height) {
            return;
        }
        int x = getScrollbarPosition();
        int thumb = Math.max(Math.min(32, height), Math.min(height - 8, height * height / contentHeight));
        graphics.fill(x, getY(), x + 6, getY() + height, 0xFF000000);
        graphics.fill(x, getY(), x + 6, getY() + thumb, 0xFF808080);
        graphics.fill(x, getY(), x + 5, getY() + thumb - 1, 0xFFC0C0C0);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The scrollbar takes no clicks here, unlike Minecraft's list, where pressing on it starts
        // a scroll drag.
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        E entry = entryAt(mouseX, mouseY);
        if (entry == null || !entry.mouseClicked(mouseX, mouseY, button)) {
            return false;
        }
        if (focusedEntry != entry) {
            if (focusedEntry != null) {
                focusedEntry.setFocused(false);
            }
            focusedEntry = entry;
            entry.setFocused(true);
        }
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return focusedEntry != null && focusedEntry.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Losing focus also unfocuses the focused row and its child.
     */
    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused && focusedEntry != null) {
            focusedEntry.setFocused(false);
            focusedEntry = null;
        }
    }

    /**
     * Narrates the focused row.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        if (focusedEntry != null) {
            for (NarratableEntry narratable : focusedEntry.narratables()) {
                narratable.updateNarration(output);
            }
        }
    }

    private int rowLeft() {
        return getX() + width / 2 - getRowWidth() / 2;
    }

    /**
     * Rows have no scroll offset, unlike Minecraft's list, which shifts each row by its scroll
     * amount. Rows below the bottom edge are skipped in render and can never be clicked, because
     * isMouseOver stops at the list's edge.
     */
    private int rowTop(int index) {
        return getY() + index * itemHeight;
    }

    private E entryAt(double mouseX, double mouseY) {
        int left = rowLeft();
        if (mouseX < left || mouseX >= left + getRowWidth() || mouseY < getY()) {
            return null;
        }
        int index = (int) Math.floor((mouseY - getY()) / itemHeight);
        return index < entries.size() ? entries.get(index) : null;
    }

    /**
     * A row. Clicks go to the first child that takes them, which becomes the focused child.
     */
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        private GuiEventListener focusedChild;
        private boolean focused;

        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            for (GuiEventListener child : children()) {
                if (child.mouseClicked(mouseX, mouseY, button)) {
                    if (focusedChild != child) {
                        if (focusedChild != null) {
                            focusedChild.setFocused(false);
                        }
                        focusedChild = child;
                        child.setFocused(true);
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean mouseReleased(double mouseX, double mouseY, int button) {
            return focusedChild != null && focusedChild.mouseReleased(mouseX, mouseY, button);
        }

        @Override
        public void setFocused(boolean focused) {
            this.focused = focused;
            if (!focused && focusedChild != null) {
                focusedChild.setFocused(false);
                focusedChild = null;
            }
        }

        @Override
        public boolean isFocused() {
            return focused;
        }
    }
}

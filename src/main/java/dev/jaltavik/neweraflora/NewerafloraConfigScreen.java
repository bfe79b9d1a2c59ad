/*
 * Builds a scrollable settings screen for the mod's boolean config values. init places a
 * SettingsList of section headers and toggle rows between a fixed header and footer, and adds two
 * footer buttons. A click on a row's Switch flips its state and hands it to a callback that sets
 * and saves the ModConfigSpec value at once, so there is no separate apply step. render paints
 * background, dimming and footer, lets Screen draw the widgets, then paints the title header last.
 * Switch eases a float toward its state every frame and uses it for both the track colour and the
 * knob position.
 */
package dev.jaltavik.neweraflora;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * "Настройки флоры" — самописный config-screen на крафтовых виджетах:
 * секции в прокручиваемом списке, тумблеры с анимацией и плавными цветами,
 * заглавная плашка и нижняя панель с кнопками.
 * Изменения сохраняются сразу через значения FloraConfig.
 */
public class NewerafloraConfigScreen extends Screen {
    /**
     * Screen to go back to when this one closes; onClose hands it back to the client.
     */
    private final Screen parent;
    /**
     * Created anew on every init call, so each toggle starts from the config value current at that
     * moment.
     */
    private SettingsList list;

    // ===== Палитра (тёмная, полупрозрачная) =====
    private static final int COL_BG_DIM = 0xC0080A10;
    private static final int COL_HEADER = 0xF0141824;
    private static final int COL_CARD = 0xE01B2030;
    private static final int COL_CARD_HOVER = 0xE0252C42;
    private static final int COL_ACCENT = 0xFF4DA3FF;
    /**
     * Track colour of a switch at anim 1 and stripe colour of an enabled row; COL_OFF is the
     * counterpart at anim 0.
     */
    private static final int COL_ON = 0xFF3DDC84;
    private static final int COL_OFF = 0xFF4A4F63;
    private static final int COL_TEXT = 0xFFFFFFFF;
    private static final int COL_TEXT_DIM = 0xFF9AA3B8;

    /**
     * The list fills exactly the space between these two heights, and the footer buttons are
     * placed relative to FOOTER_H.
     */
    private static final int HEADER_H = 52;
    private static final int FOOTER_H = 44;

    public NewerafloraConfigScreen(Screen parent) {
        super(Component.translatable("neweraflora.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int listTop = HEADER_H;
        int listBottom = height - FOOTER_H;
        // The list is height minus 96 pixels tall and starts right under the header; on a
        // 480-pixel-high screen that is 384 pixels from y 52.
        list = new SettingsList(this.minecraft, this.width, listBottom - listTop, listTop);

        // --- Сбор урожая ---
        list.addSection(tr("section.harvest"));
        // Rows appear in the order they are added, so each section header has to be added before
        // its toggles.
        list.addToggle("enable_right_click_harvest", FloraConfig.ENABLE_RIGHT_CLICK_HARVEST);

        // --- Генерация мира ---
        list.addSection(tr("section.worldgen"));
        list.addToggle("enable_structures", FloraConfig.ENABLE_STRUCTURES);
        // The list is registered before the buttons, so Screen.render draws it first and the
        // buttons end up on top.
        this.addRenderableWidget(list);

        // Нижняя панель: «Открыть файл конфига» и «Готово»
        int btnW = 140, gap = 8;
        int totalW = btnW * 2 + gap;
        // Centres both buttons as one block: with width 854, totalW is 288 and startX is 283, so
        // the Done button starts at 283 + 148 = 431.
        int startX = this.width / 2 - totalW / 2;
        // Puts the 20-pixel-high buttons 12 pixels below the footer's top edge, leaving 12 pixels
        // beneath them.
        int btnY = this.height - FOOTER_H + 12;

        // Hands the file to the platform's file opener instead of editing it inside the game.
        this.addRenderableWidget(Button.builder(tr("open_file"), b -> openConfigFile())
                .bounds(startX, btnY, btnW, 20)
                .tooltip(Tooltip.create(tr("open_file.tooltip")))
                .build());

        // Done only leaves the screen; every change was already saved by its switch.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.onClose())
                .bounds(startX + btnW + gap, btnY, btnW, 20)
                .build());
    }

    /**
     * Every key becomes neweraflora.config.<key>, so toggle keys and their .desc variants need
     * language entries under that prefix to show as text.
     */
    private static Component tr(String key) {
        return Component.translatable("neweraflora.config." + key);
    }

    private void openConfigFile() {
        // Resolved against the game directory rather than the working directory, with a fixed file
        // name.
        File file = new File(Minecraft.getInstance().gameDirectory, "config/neweraflora-common.toml");
        Util.getPlatform().openFile(file);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Calls Screen's own renderBackground through super, because this class's override is
        // empty.
        super.renderBackground(g, mouseX, mouseY, partialTick);

        // Затемнение
        g.fill(0, 0, this.width, this.height, COL_BG_DIM);

        // Нижняя панель под кнопками
        g.fill(0, this.height - FOOTER_H, this.width, this.height, COL_HEADER);
        // One-pixel divider along the footer's top edge.
        g.fill(0, this.height - FOOTER_H, this.width, this.height - FOOTER_H + 1, 0xFF2A3045);

        super.render(g, mouseX, mouseY, partialTick); // список поверх фона

        // === Заглавная плашка (поверх списка, с акцентной полосой) ===
        g.fill(0, 0, this.width, HEADER_H, COL_HEADER);
        // The accent line takes the header's last pixel row, right above where the list starts.
        g.fill(0, HEADER_H - 1, this.width, HEADER_H, COL_ACCENT);
        // Title is centred horizontally, 12 pixels below the top.
        g.drawCenteredString(this.font, this.title, this.width / 2, 12, COL_TEXT);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // render draws the background itself, once, under the dimming; super.render must not
        // draw it again over the dimming and footer.
    }

    @Override
    public void onClose() {
        // Goes back to the screen that opened this one instead of closing all screens.
        this.minecraft.setScreen(parent);
    }

    // ===========================================================
    // СПИСОК НАСТРОЕК (контейнер строк)
    // ===========================================================
    private class SettingsList extends ContainerObjectSelectionList<SettingsList.Row> {
        /**
         * Row height 44 is the same for every entry, section headers included.
         */
        SettingsList(Minecraft mc, int width, int height, int top) {
            // itemHeight = 44: карточка 40px + зазор 4px → строки не лезут друг в друга
            super(mc, width, height, top, 44);
        }

        @Override
        public int getRowWidth() {
            // Rows are at most 360 pixels wide and keep 20 pixels of margin per side on narrow
            // screens: width 300 gives 260, width 854 gives 360.
            return Math.min(360, width - 40);
        }

        @Override
        protected int getScrollbarPosition() {
            // Places the scrollbar 8 pixels right of the centred row's right edge; with x 0, width
            // 854 and row width 360 that is 427 + 180 + 8 = 615.
            return getX() + width / 2 + getRowWidth() / 2 + 8;
        }

        // Убираем стандартный фон списка — фон рисует сам экран в render().
        @Override
        protected void renderListBackground(GuiGraphics graphics) {
        }

        @Override
        protected void renderListSeparators(GuiGraphics graphics) {
        }

        /**
         * Adds a header row that cannot be interacted with.
         */
        void addSection(Component title) {
            this.addEntry(new SectionRow(title));
        }

        void addToggle(String key, ModConfigSpec.BooleanValue value) {
            // The description key is the toggle key plus .desc, and both go through tr.
            this.addEntry(new ToggleRow(tr(key), tr(key + ".desc"), value));
        }

        // --- Базовый класс строки ---
        abstract class Row extends ContainerObjectSelectionList.Entry<Row> {
        }

        // --- Строка-заголовок секции ---
        class SectionRow extends Row {
            private final Component title;

            SectionRow(Component title) {
                this.title = title;
            }

            @Override
            public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovered, float partialTick) {
                // Text top sits 16 pixels above the row bottom, which pushes the heading down
                // toward the toggles that follow it.
                int y = top + height - 16;
                // Upper-cased with Locale.ROOT so the result does not depend on the system locale.
                g.drawString(NewerafloraConfigScreen.this.font, title.getString().toUpperCase(Locale.ROOT),
                        left + 2, y, COL_ACCENT, false);
                // One-pixel rule 11 pixels below the text top, inset 2 pixels on each side.
                g.fill(left + 2, y + 11, left + width - 2, y + 12, 0xFF2A3045);
            }

            @Override
            public List<? extends GuiEventListener> children() {
                // With no children and no narratables, a header can't be focused, clicked or
                // narrated.
                return List.of();
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return List.of();
            }
        }

        // --- Строка-тумблер ---
        class ToggleRow extends Row {
            private final Component title;
            private final Component desc;
            private final Switch toggle;

            ToggleRow(Component title, Component desc, ModConfigSpec.BooleanValue value) {
                this.title = title;
                this.desc = desc;
                // The switch starts from the stored value; its callback sets the new state before
                // saving, so the written file holds the new value.
                this.toggle = new Switch(value.get(), state -> {
                    value.set(state);
                    value.save();
                });
            }

            @Override
            public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovered, float partialTick) {
                int cardH = height - 4; // компенсируем зазор между строками
                // The stripe follows the switch's boolean state, so it changes at once while the
                // track colour is still easing.
                drawCard(g, left, top, width, cardH, hovered, toggle.state ? COL_ON : COL_OFF);
                // The text area stops 50 pixels short of the row's right edge, leaving room for
                // the switch.
                drawTexts(g, title, desc, left, top, width - 50);

                // The 36-pixel switch ends 10 pixels from the row's right edge; its position is
                // set every frame because scrolling moves the rows.
                toggle.setX(left + width - 46);
                // Centres the 14-pixel-high switch on the card: top + cardH / 2 - 7.
                toggle.setY(top + (cardH / 2) - 7);
                toggle.render(g, mouseX, mouseY, partialTick);
            }

            @Override
            public List<? extends GuiEventListener> children() {
                // The switch is the only child, so the list routes clicks and focus to it alone.
                return List.of(toggle);
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return List.of(toggle);
            }
        }

        // Рисует фон-карточку с цветной полосой статуса.
        // h уже очищён от зазора между строками (с вызывающего кода).
        private void drawCard(GuiGraphics g, int x, int y, int w, int h, boolean hovered, int accent) {
            // Hovered rows get the lighter card colour; the fill covers only h, so the gap under
            // the card stays unpainted.
            g.fill(x, y, x + w, y + h, hovered ? COL_CARD_HOVER : COL_CARD);
            g.fill(x, y, x + 3, y + h, accent); // цветная полоса слева
        }

        private void drawTexts(GuiGraphics g, Component title, Component desc, int left, int top, int textWidth) {
            Font font = NewerafloraConfigScreen.this.font;
            // Title is indented 12 pixels and sits 6 pixels down; description lines start 12
            // pixels lower.
            g.drawString(font, title, left + 12, top + 6, COL_TEXT, false);

            // Wrap width is textWidth minus the 12-pixel indent, never below 40; a 360-pixel row
            // gives textWidth 310 and wrap 298, ending the text 4 pixels before the switch.
            List<FormattedCharSequence> lines = font.split(desc, Math.max(40, textWidth - 12));
            int ly = top + 18;
            // At most two description lines are drawn, 10 pixels apart; any further lines are cut
            // off without a marker.
            for (int i = 0; i < Math.min(2, lines.size()); i++) {
                g.drawString(font, lines.get(i), left + 12, ly, COL_TEXT_DIM, false);
                ly += 10;
            }
        }
    }

    // ===========================================================
    // ТУМБЛЕР (бегунок скользит, трек плавно меняет цвет)
    // ===========================================================
    private static class Switch extends AbstractWidget {
        /**
         * Current value; ToggleRow reads it for the stripe colour, and only onClick flips it.
         */
        boolean state;
        private final Consumer<Boolean> onChange;
        private float anim; // 0 = выкл, 1 = вкл

        Switch(boolean initial, Consumer<Boolean> onChange) {
            super(0, 0, 36, 14, Component.empty());
            this.state = initial;
            // Starting anim at its target keeps the switch from sliding when the screen opens.
            this.anim = initial ? 1f : 0f;
            this.onChange = onChange;
        }

        @Override
        public void onClick(double mx, double my) {
            // Only state changes here; anim catches up over the following frames in renderWidget.
            this.state = !this.state;
            this.onChange.accept(this.state);
        }

        @Override
        public void playDownSound(SoundManager sm) {
            // Higher pitch when state is true, lower when false.
            sm.play(SimpleSoundInstance.forUI(
                    SoundEvents.UI_BUTTON_CLICK, state ? 1.2f : 0.9f));
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // дёргаем anim к target с лёгким лагом → мягкая анимация
            float target = state ? 1f : 0f;
            // Each call covers 35 percent of the remaining distance: from 0 toward 1 it goes 0.35,
            // 0.5775, 0.7254, and after 11 calls it is within 0.01. The speed follows the frame
            // rate, since partialTick is not used.
            anim += (target - anim) * 0.35f;
            // Snaps the last bit so anim lands exactly on 0 or 1 instead of approaching it
            // forever.
            if (Math.abs(target - anim) < 0.01f) anim = target;

            int x = getX(), y = getY(), w = getWidth(), h = getHeight();
            // Mixes the off and on colours by anim; at 0.5 the red channels 74 and 61 give (int)
            // 67.5 = 67.
            int track = lerpColor(COL_OFF, COL_ON, anim);
            // Hover or keyboard focus lifts each channel by 24.
            if (isHoveredOrFocused()) track = brighten(track);

            // Трек (капсула): смещаем крайние пиксели → скруглённые углы
            g.fill(x + 2, y, x + w - 2, y + h, track);
            // With the fill above and the one below, three overlapping rectangles that each grow
            // one pixel wider and one shorter per side step the corners into a rounded capsule.
            g.fill(x + 1, y + 1, x + w - 1, y + h - 1, track);
            g.fill(x, y + 2, x + w, y + h - 2, track);

            // Бегунок (скользит слева→направо)
            int knob = h - 4;
            // The knob is h - 4 = 10 pixels; its left edge moves from x + 2 at anim 0 to x + 2 +
            // 22 = x + 24 at anim 1, leaving 2 pixels of track at each end.
            int kx = x + 2 + Math.round((w - knob - 4) * anim);
            // Two white fills with one-pixel corner cuts round the knob off; they are drawn after
            // the track so they lie on top of it.
            g.fill(kx + 1, y + 2, kx + knob - 1, y + 2 + knob, 0xFFFFFFFF);
            g.fill(kx, y + 3, kx + knob, y + 1 + knob, 0xFFFFFFFF);

            // The focus outline sits one pixel outside the track on every side.
            if (isFocused()) {
                g.renderOutline(x - 1, y - 1, w + 2, h + 2, COL_ACCENT);
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            // Narrated like a button, using the widget's message, which the constructor sets to an
            // empty component.
            this.defaultButtonNarrationText(out);
        }

        private static int lerpColor(int a, int b, float t) {
            // The alpha of both inputs is ignored; each channel is mixed linearly and truncated
            // toward zero, and the result is always opaque.
            int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
            int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
            int r = (int) (ar * (1 - t) + br * t);
            int gg = (int) (ag * (1 - t) + bg * t);
            int bl = (int) (ab * (1 - t) + bb * t);
            return 0xFF000000 | (r << 16) | (gg << 8) | bl;
        }

        private static int brighten(int c) {
            // Adds 24 to each channel, clamps at 255 and forces full alpha.
            int r = Math.min(255, ((c >> 16) & 0xFF) + 24);
            int g = Math.min(255, ((c >> 8) & 0xFF) + 24);
            int b = Math.min(255, (c & 0xFF) + 24);
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }
    }
}

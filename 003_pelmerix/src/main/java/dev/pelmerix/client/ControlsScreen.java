/*
 * A help screen that lists the mod's key and mouse controls and has a button to toggle the runic
 * theme. Closing it returns to the screen that opened it.
 */
package dev.pelmerix.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ControlsScreen extends Screen {
    private static final String[] LINES = {"O over a slot: open a portable item", "Middle-click a slot: sort", "Scroll over a pouch: select", "Middle button + scroll: move all alike", "V with an XP bank: keep a level"};
    private final Screen parent;
    public ControlsScreen(Screen parent) { super(Component.literal("Everyday controls & appearance")); this.parent = parent; }

    @Override protected void init() {
        // Flips the static flag and re-runs init so the widgets are rebuilt and the label shows
        // the new state. The flag lives only in that static field.
        addRenderableWidget(Button.builder(Component.literal("Runic theme: " + (Themes.runic ? "on" : "off")), b -> { Themes.runic = !Themes.runic; init(minecraft, width, height); }).bounds(width / 2 - 100, 120, 200, 20).build());
    }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
        // Help lines are drawn every 14 pixels from y 40.
        for (int i = 0; i < LINES.length; i++) g.drawString(font, LINES[i], width / 2 - 170, 40 + i * 14, 0xCCCCCC);
    }
    /**
     * Returns to the parent screen instead of closing to the game.
     */
    @Override public void onClose() { minecraft.setScreen(parent); }
}

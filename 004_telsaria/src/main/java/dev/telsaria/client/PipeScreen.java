/*
 * Shows one toggle button per transfer kind and labels each from one bit of the menu's mode value.
 */
package dev.telsaria.client;

import dev.telsaria.PipeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class PipeScreen extends FittedContainerScreen<PipeMenu> {
    /**
     * The position of each name is both its button id and its bit in mode().
     */
    private static final String[] MOVES = {"Items", "Fluids", "Energy"};

    public PipeScreen(PipeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageHeight = 86;
    }

    @Override protected void init() {
        super.init();
        for (int i = 0; i < 3; i++) button(MOVES[i], i, 8, 18 + i * 20, 70);
    }

    @Override protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        super.renderBg(g, partial, mouseX, mouseY);
        // Shift binds tighter than &, so bit i is tested; mode 5, binary 101, shows Items and
        // Energy as moved and Fluids as not.
        for (int i = 0; i < 3; i++) lines(g, 90, 23 + i * 20, (menu.mode() >> i & 1) != 0 ? "moved" : "not moved");
    }
}

/*
 * A container screen for FurnaceMenu that paints the theme background and two bars from the menu's
 * synced data. The flame bar uses values 2 over 3, and the arrow bar uses values 0 over 1.
 */
package dev.pelmerix.client;

import dev.pelmerix.FurnaceMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class FurnaceScreen extends AbstractContainerScreen<FurnaceMenu> {
    public FurnaceScreen(FurnaceMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Themes.background());
        // The flame rises up to 13 pixels from y 49, with 2 = 50 and 3 = 100 giving 6 pixels. The
        // > 0 test avoids dividing by zero.
        if (menu.data.get(3) > 0) g.fill(leftPos + 57, topPos + 49 - menu.data.get(2) * 13 / menu.data.get(3), leftPos + 71, topPos + 49, 0xFFFF8C1A);
        // The arrow grows up to 24 pixels wide, with 30 of 60 giving 12. -1 is opaque white.
        if (menu.data.get(1) > 0) g.fill(leftPos + 79, topPos + 34, leftPos + 79 + menu.data.get(0) * 24 / menu.data.get(1), topPos + 50, -1);
    }
}

/*
 * Lists the first nine non-empty stacks the menu shows, as count and name lines.
 */
package dev.telsaria.client;

import dev.telsaria.MonitorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class MonitorScreen extends FittedContainerScreen<MonitorMenu> {
    public MonitorScreen(MonitorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageHeight = 176;
    }

    @Override protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        super.renderBg(g, partial, mouseX, mouseY);
        // Scans at most 27 entries, and line only advances when something is drawn; if only
        // entries 0 and 5 are filled they land at y 76 and 86.
        for (int i = 0, line = 0; i < 27 && line < 9; i++)
            if (!menu.shown(i).isEmpty()) lines(g, 8, 76 + line++ * 10, menu.shown(i).getCount() + " × " + menu.shown(i).getHoverName().getString());
    }
}

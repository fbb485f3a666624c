package dev.pelmerix.client;

import dev.pelmerix.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;


public final class FurnaceScreen extends AbstractContainerScreen<FurnaceMenu> {
    public FurnaceScreen(FurnaceMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos, burn = menu.data.get(3) == 0 ? 0 : menu.data.get(2) * 13 / menu.data.get(3), arrow = menu.data.get(1) == 0 ? 0 : menu.data.get(0) * 24 / menu.data.get(1);
        g.fill(x, y, x + imageWidth, y + imageHeight, Themes.background());
        g.fill(x + 57, y + 49 - burn, x + 71, y + 49, 0xFFFF8C1A);
        g.fill(x + 79, y + 34, x + 79 + arrow, y + 50, 0xFFFFFFFF);
    }
}

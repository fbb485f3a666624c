package dev.pelmerix.client;

import dev.pelmerix.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;


public final class BinScreen extends AbstractContainerScreen<IncineratorMenu> {
    public BinScreen(IncineratorMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Themes.background()); }
}

/*
 * A container screen for IncineratorMenu that only paints its area in the current theme colour;
 * the base class draws the slots and labels.
 */
package dev.pelmerix.client;

import dev.pelmerix.IncineratorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class BinScreen extends AbstractContainerScreen<IncineratorMenu> {
    public BinScreen(IncineratorMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Themes.background()); }
}

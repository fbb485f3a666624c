/*
 * A container screen for SearchMenu with one button per entry of SearchMenu.TARGETS, shown with
 * underscores as spaces. A click sends the entry's index to the server as an inventory button
 * click.
 */
package dev.pelmerix.client;

import dev.pelmerix.SearchMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class CompassScreen extends AbstractContainerScreen<SearchMenu> {
    public CompassScreen(SearchMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override protected void init() {
        super.init();
        // Buttons form two columns 82 pixels apart, with rows every 22 pixels: index 3 sits at
        // leftPos + 90, topPos + 42. The copy id gives each lambda its own index.
        for (int i = 0; i < SearchMenu.TARGETS.size(); i++) { int id = i; addRenderableWidget(Button.builder(Component.literal(SearchMenu.TARGETS.get(i).replace('_', ' ')), b -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id)).bounds(leftPos + 8 + i % 2 * 82, topPos + 20 + i / 2 * 22, 78, 20).build()); }
    }
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Themes.background()); }
}

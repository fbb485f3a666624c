/*
 * Sizes a tall screen and turns clicks inside a 9 by 3 cell area into menu button presses carrying
 * the cell index.
 */
package dev.telsaria.client;

import dev.telsaria.ConnectedCraftingMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class ConnectedCraftingScreen extends FittedContainerScreen<ConnectedCraftingMenu> {
    public ConnectedCraftingScreen(ConnectedCraftingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageHeight = 222;
        inventoryLabelY = 129;
    }

    // A click on the storage view takes a stack of that item.
    @Override protected boolean mouseClickedFitted(double mouseX, double mouseY, int button) {
        // Offsets are taken from the area's top left at (8, 76); 162 by 54 px is 9 columns by 3
        // rows of 18 px cells.
        int x = (int) mouseX - leftPos - 8, y = (int) mouseY - topPos - 76;
        if (x < 0 || x >= 162 || y < 0 || y >= 54) return super.mouseClickedFitted(mouseX, mouseY, button);
        // The index is row * 9 + column; x 40 and y 20 give column 2, row 1, index 11.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, y / 18 * 9 + x / 18);
        return true;
    }
}

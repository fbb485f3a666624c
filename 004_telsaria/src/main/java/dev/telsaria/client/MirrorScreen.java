/*
 * Sizes the screen from the menu's column count and last slot.
 */
package dev.telsaria.client;

import dev.telsaria.MirrorMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class MirrorScreen extends FittedContainerScreen<MirrorMenu> {
    public MirrorScreen(MirrorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Never narrower than 176; 12 columns give 12 * 18 + 16 = 232.
        imageWidth = Math.max(176, menu.columns * 18 + 16);
        // Needs at least one slot, as it reads the last one's y.
        imageHeight = menu.slots.get(menu.slots.size() - 1).y + 24;
        // 9 columns put the label at x 9; 12 columns put it at 36.
        inventoryLabelX = menu.columns * 9 - 72;
        inventoryLabelY = imageHeight - 94;
    }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The creative inventory; the stand-in's game is in survival and never opens it. */
public abstract class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private CreativeModeInventoryScreen(AbstractContainerMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }
}

/*
 * Adds one button whose id 0 is what PatternMenu.clickMenuButton accepts as a request to write.
 */
package dev.telsaria.client;

import dev.telsaria.crafting.PatternMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class PatternScreen extends FittedContainerScreen<PatternMenu> {
    public PatternScreen(PatternMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    @Override protected void init() {
        super.init();
        button("Write pattern", 0, 96, 34, 72);
    }
}

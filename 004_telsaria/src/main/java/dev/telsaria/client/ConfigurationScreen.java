/*
 * Lays out a port configuration screen: one button per side and one for redstone. Beside each
 * button it prints the current mode, read from the machine's port settings on every background
 * draw.
 */
package dev.telsaria.client;

import dev.telsaria.ConfigurationMenu;
import dev.telsaria.PortSettings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class ConfigurationScreen extends FittedContainerScreen<ConfigurationMenu> {
    public ConfigurationScreen(ConfigurationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageHeight = 166;
    }

    @Override protected void init() {
        super.init();
        // The second argument follows the Direction ordinal from 0 to 5, and the row y is 18 +
        // ordinal * 20. The redstone button's 6 and 138 therefore continue as a seventh row.
        for (Direction d : Direction.values()) button(d.getName(), d.ordinal(), 8, 18 + d.ordinal() * 20, 60);
        button("Redstone", 6, 8, 138, 60);
    }

    @Override protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        super.renderBg(g, partial, mouseX, mouseY);
        var ports = menu.machine.ports;
        // Labels sit 5 px below their button's top. Each sides entry is used as an index into
        // MODES in Direction ordinal order, so it must be a valid index.
        for (int i = 0; i < 6; i++) lines(g, 76, 23 + i * 20, PortSettings.MODES[ports.sides[i]]);
        lines(g, 76, 143, PortSettings.REDSTONE[ports.redstone]);
    }
}

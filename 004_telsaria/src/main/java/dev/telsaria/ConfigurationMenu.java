/*
 * Server-side handling of a machine's side settings: each valid button advances one counter in the
 * machine's ports. The capabilities at its position are then invalidated and the machine syncs, so
 * item handlers and clients pick up the new mode.
 */
package dev.telsaria;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** A machine's side settings: buttons 0-5 cycle a side's mode by Direction order, 6 cycles the redstone rule. */
public final class ConfigurationMenu extends MachineMenu {
    /**
     * Reads the machine position that ConfigurationTool writes when opening.
     */
    public ConfigurationMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { this(id, inventory, at(inventory, buf)); }

    ConfigurationMenu(int id, Inventory inventory, FactoryEntity machine) { super(TelsaRia.CONFIG_MENU.get(), id, machine, false); }

    @Override public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id > 6 || !stillValid(player)) return false;
        var ports = machine.ports;
        // The redstone rule cycles through 3 values and a side through 4; for example a side at 3
        // wraps back to 0.
        if (id == 6) ports.redstone = (ports.redstone + 1) % 3;
        else ports.sides[id] = (ports.sides[id] + 1) % 4;
        machine.getLevel().invalidateCapabilities(machine.getBlockPos());
        machine.sync();
        return true;
    }
}

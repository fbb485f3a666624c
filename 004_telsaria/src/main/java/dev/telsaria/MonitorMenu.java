/*
 * A remote menu with only the 27 storage display slots, refreshed on each server broadcast; it has
 * no player slots, so shift-click does nothing.
 */
package dev.telsaria;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** What a storage network holds, kind by kind. */
public final class MonitorMenu extends MachineMenu {
    public MonitorMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { this(id, inventory, at(inventory, buf)); }

    MonitorMenu(int id, Inventory inventory, FactoryEntity machine) {
        super(TelsaRia.MONITOR_MENU.get(), id, machine, true);
        showStorage(8, 18);
    }
}

package dev.telsaria;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;

/** Shows from afar what the storage network of the bound crafting table or connector holds. */
public final class NetworkMonitorItem extends LinkedItem {
    public NetworkMonitorItem() { super(new Properties().stacksTo(1)); }

    @Override boolean accepts(FactoryEntity machine) { return ConnectedCraftingMenu.node(machine); }

    @Override void open(ServerPlayer player, FactoryEntity machine) {
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new MonitorMenu(id, inventory, machine), Component.literal("Network monitor")),
                buf -> buf.writeBlockPos(machine.getBlockPos()));
    }
}

package dev.telsaria;

import net.minecraft.server.level.ServerPlayer;

/** Opens the bound crafting table, with its connected storage, from afar. */
public final class RemoteCraftingItem extends LinkedItem {
    public RemoteCraftingItem() { super(new Properties().stacksTo(1)); }

    @Override boolean accepts(FactoryEntity machine) { return machine.kind == TelsaRia.Kind.CRAFTING; }

    @Override void open(ServerPlayer player, FactoryEntity machine) { ConnectedCraftingMenu.open(player, machine, player.getInventory().selected); }
}

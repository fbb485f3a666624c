/*
 * Vanilla crafting menu reused for a crafting table carried in an inventory slot, with the
 * player's position as its block access and the registered TABLE_MENU as its type.
 */
package dev.pelmerix;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public final class PortableMenu extends CraftingMenu {
    private final int anchor;
    private final ItemStack host;

    public PortableMenu(int id, Inventory inventory, RegistryFriendlyByteBuf data) { this(id, inventory, data.readVarInt()); }
    PortableMenu(int id, Inventory inventory, int anchor) { super(id, inventory, ContainerLevelAccess.create(inventory.player.level(), inventory.player.blockPosition())); this.anchor = anchor; host = inventory.getItem(anchor); }
    public static void open(ServerPlayer player, int slot) { Util.open(player, slot, (id, inventory, p) -> new PortableMenu(id, inventory, slot)); }
    @Override public MenuType<?> getType() { return PelmeRix.TABLE_MENU.get(); }
    /**
     * Replaces the check for a nearby crafting table: the menu stays open only while the anchor
     * slot still holds the very stack it was opened with, so moving or swapping that item closes
     * it.
     */
    @Override public boolean stillValid(Player player) { return player.getInventory().getItem(anchor) == host; }
}

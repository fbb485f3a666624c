/*
 * Single-slot menu on a held incinerator, followed by the player inventory; when it is built on
 * the client, its anchor slot arrives as a var-int.
 */
package dev.pelmerix;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The incinerator's one slot: it keeps the last item put in, and a new one deletes it. */
public final class IncineratorMenu extends HeldMenu {
    public IncineratorMenu(int id, Inventory inventory, RegistryFriendlyByteBuf data) { this(id, inventory, data.readVarInt()); }
    IncineratorMenu(int id, Inventory inventory, int anchor) { super(PelmeRix.BIN_MENU.get(), id, inventory, anchor, 1); addSlot(new Slot(items, 0, 80, 35)); addInventory(inventory); }
    public static void open(ServerPlayer player, int slot) { Util.open(player, slot, (id, inventory, p) -> new IncineratorMenu(id, inventory, slot)); }
    @Override public void clicked(int slot, int button, ClickType type, Player player) {
        // A plain click with an item on the cursor puts that item in the slot and overwrites what
        // was there instead of swapping. Every other click, including taking the item back out
        // with an empty cursor, gets the default handling.
        if (slot == 0 && type == ClickType.PICKUP && !getCarried().isEmpty()) { slots.get(0).set(getCarried()); setCarried(ItemStack.EMPTY); }
        else super.clicked(slot, button, type, player);
    }
}

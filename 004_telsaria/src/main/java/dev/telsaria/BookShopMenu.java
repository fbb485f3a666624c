/*
 * The menu for the book shop. Clients build it from the buffer through at, while the server passes
 * the machine directly. Button clicks either buy the selected offer or step to the next one.
 */
package dev.telsaria;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.SlotItemHandler;

/** Books in (slot 0), enchanted books out (1-8), the XP source (9); button 100 buys the offer shown, 101 shows the next. */
public final class BookShopMenu extends MachineMenu {
    public BookShopMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { this(id, inventory, at(inventory, buf)); }

    public BookShopMenu(int id, Inventory inventory, FactoryEntity machine) {
        super(TelsaRia.BOOK_MENU.get(), id, machine, false);
        // Slot 0 sits at x 8 and slot 9 at x 152, both at y 20. Outputs 1 to 8 sit in a row at y
        // 88, from x 8 to x 134 in steps of 18.
        for (int n = 0; n < 10; n++) addSlot(new SlotItemHandler(machine.items, n, n == 0 ? 8 : n == 9 ? 152 : n * 18 - 10, n % 9 == 0 ? 20 : 88));
        playerSlots(inventory, 8, 112);
    }

    @Override public boolean clickMenuButton(Player player, int id) {
        // Any other id, or a player who can no longer use the menu, is rejected.
        if (id != 100 && id != 101 || !stillValid(player)) return false;
        if (id == 100) return machine.bookShop.buy();
        // The selection wraps back to the first offer after the last one.
        machine.bookShop.selected = (machine.bookShop.selected + 1) % BookShop.offers(machine.getLevel()).size();
        // Marks the machine changed so the new selection is saved.
        machine.setChanged();
        return true;
    }
}

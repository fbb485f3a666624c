/*
 * Base for menus that edit the items stored in another item's container component. A
 * SimpleContainer copies the contents when the menu opens and writes the whole list back on every
 * change. The holding slot is locked against pickup and number-key swaps, and the menu closes once
 * that slot no longer holds the very same stack object.
 */
package dev.pelmerix;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/** A menu over the contents of an inventory item, open while the item stays in its slot, which it locks. */
abstract class HeldMenu extends AbstractContainerMenu {
    public final ItemStack host;
    private final int anchor;
    final SimpleContainer items;

    HeldMenu(MenuType<?> type, int id, Inventory inventory, int anchor, int size) {
        // host is the exact stack in the anchor slot, which stillValid compares by identity.
        super(type, id); this.anchor = anchor; host = inventory.getItem(anchor);
        NonNullList<ItemStack> stacks = NonNullList.withSize(size, ItemStack.EMPTY);
        // Missing contents give an all-empty container of the requested size.
        host.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(stacks);
        items = new SimpleContainer(stacks.toArray(ItemStack[]::new)) { @Override public void setChanged() { host.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(getItems())); } };
    }
    /**
     * Adds 36 player slots: indices 0 to 8 form the hotbar row at y 142, and 9 to 35 form three
     * rows from y 84; index 35, for example, sits at x 8 + 8 × 18 = 152, y 66 + 3 × 18 = 120.
     */
    void addInventory(Inventory inventory) { for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18) { @Override public boolean mayPickup(Player player) { return getContainerSlot() != anchor; } }); }
    /**
     * For SWAP clicks the button is the hotbar number, so a swap involving the anchored slot is
     * dropped.
     */
    @Override public void clicked(int slot, int button, ClickType type, Player player) { if (type != ClickType.SWAP || button != anchor) super.clicked(slot, button, type, player); }
    @Override public boolean stillValid(Player player) { return player.getInventory().getItem(anchor) == host; }
    /**
     * Shift-clicks move nothing.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}

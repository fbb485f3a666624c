/*
 * Keeps a nine-slot grid that lives only as long as the menu, above the player's 36 inventory
 * slots. The write path checks the button id, the selected card and a non-empty Pattern result
 * before touching the card. Locking the selected hotbar slot and checking the selected item in
 * stillValid together tie the menu to the card in that slot.
 */
package dev.telsaria.crafting;

import dev.telsaria.TelsaRia;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Lay a recipe out in the grid; button 0 writes it on the pattern card in the main hand. The grid's items go back on closing. */
public final class PatternMenu extends AbstractContainerMenu {
    /**
     * Not saved anywhere, so removed must hand its contents back.
     */
    private final SimpleContainer grid = new SimpleContainer(9);
    private final Inventory inventory;

    public PatternMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { this(id, inventory); }

    PatternMenu(int id, Inventory inventory) {
        super(TelsaRia.PATTERN_MENU.get(), id);
        this.inventory = inventory;
        // A 3 by 3 grid starting at (30, 17), with 18 px spacing; grid slot i sits at column i % 3
        // and row i / 3.
        for (int i = 0; i < 9; i++) addSlot(new Slot(grid, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        // Menu slots 0 to 26 map to inventory 9 to 35, and 27 to 35 wrap to the hotbar 0 to 8, 4
        // px lower; i = 27 is inventory 0 at y 142.
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, (i + 9) % 36, 8 + i % 9 * 18, 84 + i / 9 * 18 + (i < 27 ? 0 : 4)) {
            // Only a hotbar slot can equal selected, so only the held card's slot refuses pickup.
            // The card therefore cannot be moved out while the menu is open.
            @Override public boolean mayPickup(Player player) { return getContainerSlot() != inventory.selected; }
        });
    }

    @Override public boolean clickMenuButton(Player player, int id) {
        ItemStack card = inventory.getSelected();
        // Pattern.result is evaluated before the id and card checks, so every button press reads
        // the grid even when it then returns false.
        ItemStack made = Pattern.result(player.level(), grid.getItems());
        // Writes only for button 0, with a PatternItem selected and a non-empty result; anything
        // else changes nothing and returns false.
        if (id != 0 || !(card.getItem() instanceof PatternItem) || made.isEmpty()) return false;
        Pattern.write(card, grid.getItems(), made, player.registryAccess());
        return true;
    }

    /**
     * The menu closes as soon as the selected slot no longer holds a pattern card.
     */
    @Override public boolean stillValid(Player player) { return inventory.getSelected().getItem() instanceof PatternItem; }

    /**
     * Shift-click moves nothing in either direction.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override public void removed(Player player) {
        super.removed(player);
        // Only the server hands items back, so the client's copy of the grid is not added as well.
        // The vanilla method drops what does not fit.
        if (!player.level().isClientSide) grid.getItems().forEach(inventory::placeItemBackInInventory);
    }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

/** The player's own inventory screen: slot 0 the crafting result, 1-4 the grid, 5-8 armour, 9-35 the main rows, 36-44 the hotbar, 45 the offhand. */
public class InventoryMenu extends AbstractContainerMenu {
    public static final net.minecraft.resources.ResourceLocation BLOCK_ATLAS = net.minecraft.resources.ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private final Player owner;
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        SimpleContainer crafting = new SimpleContainer(5);
        // Slots 0-4 here are plain slots of one five-slot container, so nothing is crafted and
        // slot 0 accepts items, unlike Minecraft's result slot and 2x2 grid.
        for (int i = 0; i < 5; i++) addSlot(new Slot(crafting, i, 0, 0));
        for (int i = 0; i < 4; i++) addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }
    public boolean stillValid(Player player) { return true; }
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), original = stack.copy();
        if (!(index < 36 ? moveItemStackTo(stack, 36, 45, false) : moveItemStackTo(stack, 9, 36, false))) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        return original;
    }
}

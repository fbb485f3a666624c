/*
 * A single-slot item handler that holds one item kind as a one-item template and a count. It holds
 * up to 1 << 20 at tier 3 and 1 << 15 otherwise. While the count is above zero, only matching
 * items go in. Each extraction gives at most one normal stack. Every real change calls
 * machine.sync, and deposit moves items in from a player.
 */
package dev.telsaria;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** One item kind in bulk: 32768 items, or a million in the enderic barrel. */
public final class DeepStorage implements IItemHandler {
    private final FactoryEntity machine;
    /**
     * Keeps its last kind even after the count falls to 0; at zero, isItemValid accepts any item
     * again.
     */
    private ItemStack item = ItemStack.EMPTY;
    private int count;

    DeepStorage(FactoryEntity machine) { this.machine = machine; }

    @Override public int getSlots() { return 1; }
    /**
     * The copy carries the full count, which can exceed a normal stack size.
     */
    @Override public ItemStack getStackInSlot(int slot) { return item.copyWithCount(count); }
    /**
     * 1 << 20 is 1048576, and 1 << 15 is 32768.
     */
    @Override public int getSlotLimit(int slot) { return machine.tier == 3 ? 1 << 20 : 1 << 15; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return count == 0 || ItemStack.isSameItemSameComponents(item, stack); }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Moves as many as fit: with 32760 stored out of 32768, a stack of 64 moves 8 and 56 are
        // returned.
        int moved = isItemValid(slot, stack) ? Math.min(stack.getCount(), getSlotLimit(slot) - count) : 0;
        if (moved <= 0) return stack;
        // Resets the template to the inserted item, which lets a new kind take over once the count
        // has reached 0.
        if (!simulate) { item = stack.copyWithCount(1); count += moved; machine.sync(); }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Capped by the request, the stored count and the item's own stack size: asking for 64
        // ender pearls gives 16.
        int moved = Math.min(Math.min(amount, count), item.getMaxStackSize());
        ItemStack out = item.copyWithCount(moved);
        if (!simulate && moved > 0) { count -= moved; machine.sync(); }
        return out;
    }

    // The held stack goes in; with an empty hand, every matching stack the player carries.
    void deposit(Player player, ItemStack held) {
        // The held stack keeps what did not fit. With an empty hand, the main inventory is scanned
        // only while something is stored, since an empty store would accept the first item found.
        if (!held.isEmpty()) held.setCount(insertItem(0, held, false).getCount());
        else if (count > 0) for (ItemStack stack : player.getInventory().items) if (isItemValid(0, stack)) stack.setCount(insertItem(0, stack, false).getCount());
    }

    void save(CompoundTag tag, HolderLookup.Provider registries) {
        // The item is written only while the count is above zero.
        if (count > 0) tag.put("Deep", item.save(registries));
        tag.putInt("DeepCount", count);
    }

    void load(CompoundTag tag, HolderLookup.Provider registries) {
        item = ItemStack.parseOptional(registries, tag.getCompound("Deep"));
        // With no Deep entry the parsed item is empty, so the count is forced to 0.
        count = item.isEmpty() ? 0 : tag.getInt("DeepCount");
    }
}

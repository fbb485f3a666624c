// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.items;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;

/** Slots of item stacks, each holding up to its limit and the stack's own size. */
public class ItemStackHandler implements IItemHandlerModifiable {
    protected NonNullList<ItemStack> stacks;
    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
    public int getSlots() { return stacks.size(); }
    /**
     * A slot out of range throws the list's IndexOutOfBoundsException here, while NeoForge checks
     * first and throws a RuntimeException that names the slot and the valid range.
     */
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); onContentsChanged(slot); }
    public int getSlotLimit(int slot) { return 99; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack here = stacks.get(slot);
        if (stack.isEmpty() || !isItemValid(slot, stack) || !here.isEmpty() && !ItemStack.isSameItemSameComponents(here, stack)) return stack;
        int moved = Math.min(stack.getCount(), Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - here.getCount());
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(here.getCount() + moved));
        return stack.copyWithCount(stack.getCount() - moved);
    }
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = stacks.get(slot);
        int moved = Math.min(amount, Math.min(here.getCount(), here.getMaxStackSize()));
        if (moved <= 0) return ItemStack.EMPTY;
        if (!simulate) setStackInSlot(slot, here.copyWithCount(here.getCount() - moved));
        return here.copyWithCount(moved);
    }
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) if (!stacks.get(i).isEmpty()) { CompoundTag item = (CompoundTag) stacks.get(i).save(registries); item.putInt("Slot", i); items.add(item); }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", stacks.size());
        return tag;
    }
    /**
     * Unlike NeoForge, no onLoad hook runs after the slots are read.
     */
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        stacks = NonNullList.withSize(tag.contains("Size") ? tag.getInt("Size") : stacks.size(), ItemStack.EMPTY);
        for (Tag t : tag.getList("Items", Tag.TAG_COMPOUND)) { CompoundTag item = (CompoundTag) t; int slot = item.getInt("Slot"); if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.parseOptional(registries, item)); }
    }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/** The items a container item holds, up to 256 slots, trailing empty slots left off. */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private final List<ItemStack> items;
    private ItemContainerContents(List<ItemStack> items) { this.items = items; }
    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        int size = Math.min(256, stacks.size());
        while (size > 0 && stacks.get(size - 1).isEmpty()) size--;
        List<ItemStack> copy = new ArrayList<>();
        for (int i = 0; i < size; i++) copy.add(stacks.get(i).copy());
        return size == 0 ? EMPTY : new ItemContainerContents(copy);
    }
    public int getSlots() { return items.size(); }
    public ItemStack getStackInSlot(int slot) { return items.get(slot); }
    public void copyInto(NonNullList<ItemStack> into) { for (int i = 0; i < into.size(); i++) into.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY); }
    public static Tag save(ItemContainerContents c) {
        ListTag list = new ListTag();
        for (int i = 0; i < c.items.size(); i++) if (!c.items.get(i).isEmpty()) { CompoundTag entry = new CompoundTag(); entry.putInt("slot", i); entry.put("item", c.items.get(i).save(RegistryAccess.BUILTIN)); list.add(entry); }
        return list;
    }
    public static ItemContainerContents load(Tag tag) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Tag raw : (ListTag) tag) { CompoundTag entry = (CompoundTag) raw; while (stacks.size() <= entry.getInt("slot")) stacks.add(ItemStack.EMPTY); stacks.set(entry.getInt("slot"), ItemStack.parseOptional(RegistryAccess.BUILTIN, entry.getCompound("item"))); }
        return fromItems(stacks);
    }
    @Override public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }
    /**
     * Hashes only the slot count, unlike Minecraft, which hashes the stacks themselves; equal
     * contents still give equal hashes.
     */
    @Override public int hashCode() { return items.size(); }
}

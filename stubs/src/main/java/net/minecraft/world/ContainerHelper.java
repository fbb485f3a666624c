// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;

public final class ContainerHelper {
    private ContainerHelper() {}
    public static ItemStack removeItem(List<ItemStack> items, int slot, int count) { return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && count > 0 ? items.get(slot).split(count) : ItemStack.EMPTY; }
    public static ItemStack takeItem(List<ItemStack> items, int slot) { return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY; }
    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) { CompoundTag entry = (CompoundTag) items.get(i).save(registries); entry.putByte("Slot", (byte) i); list.add(entry); }
        tag.put("Items", list);
        return tag;
    }
    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        for (Tag raw : tag.getList("Items", Tag.TAG_COMPOUND)) { CompoundTag entry = (CompoundTag) raw; int slot = entry.getByte("Slot") & 255; if (slot < items.size()) items.set(slot, ItemStack.parseOptional(registries, entry)); }
    }
}

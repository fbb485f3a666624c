// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items, armor, offhand;
    private final List<NonNullList<ItemStack>> compartments;
    public final Player player;
    public int selected;

    public Inventory(Player player) { this(player, NonNullList.withSize(36, ItemStack.EMPTY), NonNullList.withSize(4, ItemStack.EMPTY), NonNullList.withSize(1, ItemStack.EMPTY)); }
    /** An inventory over the same lists as another: the client player's view of the server player's items. */
    public Inventory(Player player, Inventory shared) { this(player, shared.items, shared.armor, shared.offhand); }
    private Inventory(Player player, NonNullList<ItemStack> items, NonNullList<ItemStack> armor, NonNullList<ItemStack> offhand) { this.player = player; this.items = items; this.armor = armor; this.offhand = offhand; compartments = List.of(items, armor, offhand); }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }
    public int getContainerSize() { return 41; }
    private NonNullList<ItemStack> compartment(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < 41 ? compartment(slot).get(index(slot)) : ItemStack.EMPTY; }
    public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) compartment(slot).set(index(slot), stack); }
    public ItemStack removeItem(int slot, int count) { ItemStack here = getItem(slot); return here.isEmpty() ? ItemStack.EMPTY : here.split(count); }
    public ItemStack removeItemNoUpdate(int slot) { ItemStack here = getItem(slot); setItem(slot, ItemStack.EMPTY); return here; }
    /**
     * Does nothing; Minecraft counts the change.
     */
    public void setChanged() {}
    public void tick() { for (NonNullList<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) c.get(i).inventoryTick(player.level(), player, i, c == items && i == selected); }
    public int getFreeSlot() { for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i; return -1; }
    /** Puts the stack into matching stacks, then into free slots; shrinks it by what went in and says whether all of it did. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Merges only into the 36 main slots from slot 0; Minecraft tries the selected slot and
        // offhand first.
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack here = items.get(i);
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) { int moved = Math.min(stack.getCount(), getMaxStackSize(here) - here.getCount()); if (moved > 0) { here.grow(moved); stack.shrink(moved); } }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) if (items.get(i).isEmpty()) items.set(i, stack.split(getMaxStackSize(stack)));
        // Creative players get no pass here; Minecraft empties the stack and returns true for
        // them.
        return stack.isEmpty();
    }
    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) player.drop(stack, false); }
    public boolean contains(ItemStack stack) { return compartments.stream().anyMatch(c -> c.stream().anyMatch(s -> !s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack))); }
}

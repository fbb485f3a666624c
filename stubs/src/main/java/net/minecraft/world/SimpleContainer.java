// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.world.item.*;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;
    private final java.util.List<ContainerListener> listeners = new java.util.ArrayList<>();
    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }
    public SimpleContainer(ItemStack... stacks) { items = NonNullList.of(ItemStack.EMPTY, stacks); }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    public ItemStack removeItem(int slot, int count) { ItemStack taken = ContainerHelper.removeItem(items, slot, count); if (!taken.isEmpty()) setChanged(); return taken; }
    public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
    /**
     * Stack size isn't clamped to the container's limit here; the real setItem limits it.
     */
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    public void addListener(ContainerListener listener) { listeners.add(listener); }
    public void setChanged() { listeners.forEach(l -> l.containerChanged(this)); }
    public NonNullList<ItemStack> getItems() { return items; }
}

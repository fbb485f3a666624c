// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.items;

import net.minecraft.world.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

/** A menu slot over one slot of an item handler. */
public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;
    public SlotItemHandler(IItemHandler handler, int index, int x, int y) { super(new SimpleContainer(0), index, x, y); this.handler = handler; this.index = index; }
    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && handler.isItemValid(index, stack); }
    @Override public ItemStack getItem() { return handler.getStackInSlot(index); }
    @Override public void set(ItemStack stack) { ((IItemHandlerModifiable) handler).setStackInSlot(index, stack); setChanged(); }
    @Override public int getMaxStackSize() { return handler.getSlotLimit(index); }
    /**
     * Pickup is never checked against the handler here, unlike NeoForge.
     */
    @Override public ItemStack remove(int amount) { return handler.extractItem(index, amount, false); }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.*;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}
    /** Puts the stack into the handler's slots in order and gives back what did not fit. */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) { for (int i = 0; i < dest.getSlots() && !stack.isEmpty(); i++) stack = dest.insertItem(i, stack, simulate); return stack; }
}

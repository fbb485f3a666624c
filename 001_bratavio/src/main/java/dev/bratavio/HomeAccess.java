/*
 * Finds a worker's home container without loading chunks and pushes item stacks into any
 * container, topping up stacks before it uses empty slots.
 */
package dev.bratavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class HomeAccess {
  private HomeAccess() {}

  public static Container inventory(ServerLevel level, BlockPos home, ServerPlayer owner) {
    // Gives null when the chunk is unloaded or the block has no container, so callers must treat
    // null as an unreachable home.
    return level.hasChunkAt(home) && level.getBlockEntity(home) instanceof Container container ? container : null;
  }

  // Fills matching stacks first, then empty slots; the stack given is what is left over.
  public static ItemStack store(Container inventory, ItemStack stack) {
    for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) for (int slot = 0; slot < inventory.getContainerSize() && !stack.isEmpty(); slot++) {
      ItemStack here = inventory.getItem(slot);
      if (!inventory.canPlaceItem(slot, stack)) continue;
      if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
        // The container's per-stack cap for this item limits the room. For example, 40 cobblestone
        // added to a slot holding 50 moves 14 here, and pass 1 puts the other 26 into the first
        // empty slot.
        int moved = Math.min(stack.getCount(), inventory.getMaxStackSize(here) - here.getCount());
        if (moved > 0) {
          here.grow(moved);
          stack.shrink(moved);
        }
      } else if (pass == 1 && here.isEmpty()) inventory.setItem(slot, stack.split(inventory.getMaxStackSize(stack)));
    }
    inventory.setChanged();
    return stack;
  }
}

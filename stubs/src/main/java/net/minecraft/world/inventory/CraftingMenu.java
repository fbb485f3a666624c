// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;

public class CraftingMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final SimpleContainer grid = new SimpleContainer(9) { @Override public void setChanged() { slotsChanged(this); } }, result = new SimpleContainer(1);

    public CraftingMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        // No menu type is given here, so getType throws, unlike Minecraft's crafting menu.
        super(null, id);
        this.access = access;
        addSlot(new Slot(result, 0, 124, 35) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public void onTake(Player taker, ItemStack stack) {
                for (int i = 0; i < 9; i++) { ItemStack used = grid.getItem(i), rest = used.getCraftingRemainingItem(); if (used.isEmpty()) continue; used.shrink(1); if (used.isEmpty()) grid.getItems().set(i, rest); else if (!rest.isEmpty()) taker.getInventory().placeItemBackInInventory(rest); }
                slotsChanged(grid);
            }
        });
        for (int i = 0; i < 9; i++) addSlot(new Slot(grid, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
    }
    /** The result follows the grid, on the server where the menu works. */
    @Override public void slotsChanged(Container container) {
        access.execute((level, pos) -> {
            CraftingInput input = CraftingInput.of(3, 3, List.copyOf(grid.getItems()));
            if (container == grid && !level.isClientSide()) result.getItems().set(0, level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level).map(r -> r.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY));
        });
        broadcastChanges();
    }
    /** Closing gives back (on the server) what is left in the grid. */
    @Override public void removed(Player player) { super.removed(player); access.execute((level, pos) -> { if (!level.isClientSide()) grid.getItems().replaceAll(s -> { player.getInventory().placeItemBackInInventory(s); return ItemStack.EMPTY; }); }); }
    /**
     * Always true here; Minecraft closes the menu once the table is gone or out of reach.
     */
    @Override public boolean stillValid(Player player) { return true; }
    /**
     * Shift-clicking moves nothing in this stub, unlike Minecraft.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}

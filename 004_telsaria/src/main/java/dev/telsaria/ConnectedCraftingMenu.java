/*
 * Crafting grid tied to a network of storages. storages walks outward from the table through
 * adjacent network blocks and collects item handlers; contents, take and store merge, extract from
 * and insert into that list. On the server, each grid change recomputes the result. Taking the
 * result consumes one of each ingredient, refilling a last item from storage. Buttons and
 * shift-clicks move stacks between the player and storage, and closing the menu hands the grid
 * back to the player.
 */
package dev.telsaria;

import dev.telsaria.crafting.Pattern;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** A crafting grid joined to a storage network: the network's contents are shown and handed out, and used-up ingredients refill from it. */
public final class ConnectedCraftingMenu extends MachineMenu {
    /**
     * Forwarding setChanged to slotsChanged makes every grid edit recompute the result.
     */
    private final SimpleContainer grid = new SimpleContainer(9) {
        @Override public void setChanged() { slotsChanged(this); }
    }, result = new SimpleContainer(1);
    /**
     * slotsChanged returns early while this is still null.
     */
    private final Player player;

    /**
     * Reads the position and then the slot, in the order open writes them.
     */
    public ConnectedCraftingMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) { this(id, inventory, at(inventory, buf), buf.readVarInt()); }

    ConnectedCraftingMenu(int id, Inventory inventory, FactoryEntity table, int slot) {
        super(TelsaRia.CRAFTING_MENU.get(), id, table, slot >= 0);
        player = inventory.player;
        // Nine grid slots at 18-pixel spacing become menu indices 0-8, the player's 36 slots
        // become 9-44, and the result slot is 45.
        for (int i = 0; i < 9; i++) addSlot(new Slot(grid, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        playerSlots(inventory, 8, 140);
        addSlot(new Slot(result, 0, 124, 35) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            // Taking the result consumes the grid through craft.
            @Override public void onTake(Player player, ItemStack stack) { craft(); }
        });
        showStorage(8, 76);
    }

    // slot: -1 at the table itself, else the inventory slot of the remote crafting table used.
    public static void open(ServerPlayer player, FactoryEntity table, int slot) {
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new ConnectedCraftingMenu(id, inventory, table, slot), table.getDisplayName()),
                buf -> buf.writeBlockPos(table.getBlockPos()).writeVarInt(slot));
    }

    /**
     * Only these kinds join the network and pass the search on to their neighbours.
     */
    static boolean node(FactoryEntity be) {
        return be.kind == TelsaRia.Kind.CRAFTING || be.kind == TelsaRia.Kind.CONNECTOR || be.kind == TelsaRia.Kind.REMOTE_CONNECTOR || be.kind == TelsaRia.Kind.AUTOCRAFTER;
    }

    // The inventories beside the tables, connectors and autocrafters joined to this one, and the chests remote connectors link.
    public static List<IItemHandler> storages(Level level, BlockPos start) {
        List<IItemHandler> found = new ArrayList<>();
        var seen = new HashSet<BlockPos>();
        var queue = new ArrayDeque<>(List.of(start));
        // A breadth-first walk that stops once 512 positions are seen, which bounds the work on
        // large networks.
        while (!queue.isEmpty() && seen.size() < 512) {
            BlockPos pos = queue.poll();
            // Skipping repeats and unloaded positions means the walk never loads chunks.
            if (!seen.add(pos) || !level.hasChunkAt(pos)) continue;
            if (level.getBlockEntity(pos) instanceof FactoryEntity be && node(be)) {
                // A node with a resolved link adds that target's items; then all six neighbours
                // are queued.
                if (be.link.resolve() != null) found.add(be.link.resolve().items);
                for (Direction d : Direction.values()) queue.add(pos.relative(d));
            } else if (level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null) instanceof IItemHandler handler) found.add(handler);
        }
        return found;
    }

    // Everything stored, one stack per kind with the total count.
    static List<ItemStack> contents(List<IItemHandler> storages) {
        List<ItemStack> all = new ArrayList<>();
        for (IItemHandler handler : storages) for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            // Copies are merged, so storage is untouched, and totals may pass a stack's limit; for
            // example slots of 64 and 10 cobblestone give one stack of 74.
            all.stream().filter(s -> ItemStack.isSameItemSameComponents(s, stack)).findFirst().ifPresentOrElse(s -> s.grow(stack.getCount()), () -> all.add(stack.copy()));
        }
        return all;
    }

    public static ItemStack take(List<IItemHandler> storages, ItemStack like, int count) {
        ItemStack taken = ItemStack.EMPTY;
        // Goes through the handlers in order until count is reached; for count 64 with slots of 40
        // and 30, it takes 40 then 24. It may return fewer or EMPTY.
        for (IItemHandler handler : storages) for (int i = 0; i < handler.getSlots() && taken.getCount() < count; i++)
            if (ItemStack.isSameItemSameComponents(handler.getStackInSlot(i), like)) {
                ItemStack part = handler.extractItem(i, count - taken.getCount(), false);
                // The first extracted part becomes the result; later parts only add to its count.
                if (taken.isEmpty()) taken = part; else taken.grow(part.getCount());
            }
        return taken;
    }

    public static ItemStack store(List<IItemHandler> storages, ItemStack stack) {
        // Each handler gets what the previous one could not take; the return is what fit nowhere.
        for (IItemHandler handler : storages) stack = ItemHandlerHelper.insertItem(handler, stack, false);
        return stack;
    }

    @Override public void slotsChanged(Container container) {
        // The client does not compute; it receives the result slot from the server.
        if (player == null || player.level().isClientSide) return;
        result.setItem(0, Pattern.result(player.level(), grid.getItems()));
    }

    private void craft() {
        var storages = storages(player.level(), machine.getBlockPos());
        for (int i = 0; i < 9; i++) {
            ItemStack stack = grid.getItem(i), rest = stack.getCraftingRemainingItem();
            // Remainders, such as containers left after crafting, go to the player's inventory.
            if (!rest.isEmpty()) player.getInventory().placeItemBackInInventory(rest);
            // A last item is replaced by one taken from storage instead of being used up; without
            // a match it shrinks to empty. Empty grid slots have count 0 and are left as they are.
            if (stack.getCount() == 1 && !take(storages, stack, 1).isEmpty()) continue;
            stack.shrink(1);
        }
        // Recomputes the result for the next craft.
        grid.setChanged();
    }

    // Buttons 0-26 hand out a stack of the shown item.
    @Override public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= 27 || shown(id).isEmpty() || !stillValid(player)) return false;
        // Gives up to a full stack of the shown item from storage; placeItemBackInInventory deals
        // with what doesn't fit.
        player.getInventory().placeItemBackInInventory(take(storages(player.level(), machine.getBlockPos()), shown(id), shown(id).getMaxStackSize()));
        return true;
    }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        // Only the player's slots 9-44 shift into storage; grid and result use the default.
        if (index < 9 || index >= 45) return super.quickMoveStack(player, index);
        Slot slot = slots.get(index);
        // Whatever storage cannot hold stays in the slot; returning EMPTY ends the shift-click
        // loop.
        slot.set(store(storages(player.level(), machine.getBlockPos()), slot.getItem()));
        return ItemStack.EMPTY;
    }

    @Override public void removed(Player player) {
        super.removed(player);
        // Grid items go back to the player only on the server, so the client never adds copies.
        if (!player.level().isClientSide) for (ItemStack stack : grid.getItems()) player.getInventory().placeItemBackInInventory(stack);
    }
}

/*
 * Keeps modules inside shell item stacks and rebuilds them as new item stacks on demand. contents
 * gives an ordered view that follows Cybernetics.MODULES, and selected, remove and both click
 * handlers index into it. The backpack module is special: its container contents move onto the
 * host when installed and return on the extracted module. onHost and onSlot handle inventory
 * clicks, and they run insert or remove on a copy first so that real stacks change only when the
 * move can complete.
 */
package dev.cybernetics;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

public final class Modules {
    private Modules() {}

    public static List<ItemStack> contents(ItemStack host) {
        ArrayList<ItemStack> list = new ArrayList<>();
        for (Cybernetics.Module m : Cybernetics.MODULES)
            if (Cybernetics.installed(host, m.family())) {
                ItemStack stack = new ItemStack(m.item().get());
                if (m.family().equals("backpack")) {
                    ItemContainerContents contents = host.getOrDefault(
                            DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                    // An empty container is not copied, leaving the backpack stack plain.
                    if (contents.getSlots() > 0)
                        stack.set(DataComponents.CONTAINER, contents);
                }
                // A module holding items is limited to a stack size of one so filled backpacks
                // cannot merge.
                if (stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).getSlots() > 0)
                    stack.set(DataComponents.MAX_STACK_SIZE, 1);
                list.add(stack);
            }
        return list;
    }

    public static int selected(ItemStack host) {
        List<ItemStack> items = contents(host);
        if (items.isEmpty()) return -1;
        // Returns -1 when empty, and a missing tag reads as 0. A stored 5 with three modules
        // clamps to 2.
        return Mth.clamp(host.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getInt("ModuleSelection"), 0, items.size() - 1);
    }

    public static void select(ItemStack host, int index) {
        // Only negatives are corrected here; the upper bound is clamped when read back by
        // selected.
        CustomData.update(DataComponents.CUSTOM_DATA, host,
                t -> t.putInt("ModuleSelection", Math.max(0, index)));
    }

    public static boolean insert(ItemStack host, ItemStack module) {
        Cybernetics.Piece p = Cybernetics.piece(host);
        Cybernetics.Module m = Cybernetics.module(module);
        // Rejects non-shells, non-modules, slot mismatches, hosts whose tier is below the module's
        // minimum, and families already installed.
        if (p == null || m == null || m.slot() != p.slot() || p.tier() < m.minTier()
                || Cybernetics.installed(host, m.family()))
            return false;
        // A backpack is refused if the host already holds a container or the module holds more
        // slots than BackpackMenu.CAPACITY.
        if (m.family().equals("backpack")
                && (host.has(DataComponents.CONTAINER)
                || module.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).getSlots() > BackpackMenu.CAPACITY))
            return false;
        Cybernetics.set(host, m.family(), true);
        if (m.family().equals("backpack"))
            host.set(DataComponents.CONTAINER,
                    module.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
        // The caller's module stack loses one item.
        module.shrink(1);
        // Selects the last entry in MODULES order, which is the new module only when its family
        // comes last.
        select(host, contents(host).size() - 1);
        return true;
    }

    public static ItemStack remove(ItemStack host, int index) {
        List<ItemStack> list = contents(host);
        // An out-of-range index, including -1 from selected, leaves the host untouched.
        if (index < 0 || index >= list.size()) return ItemStack.EMPTY;
        ItemStack result = list.get(index);
        Cybernetics.Module m = Cybernetics.module(result);
        Cybernetics.set(host, m.family(), false);
        if (m.family().equals("backpack")) host.remove(DataComponents.CONTAINER);
        // Selection moves back one. Removing index 2 selects 1, and removing index 0 keeps 0.
        select(host, Math.max(0, index - 1));
        return result;
    }

    // Carried item clicked onto a shell: left click installs, right click with empty hand takes the selected module out.
    public static boolean onHost(ItemStack host, ItemStack cursor, Slot slot, ClickAction action,
            Player player, SlotAccess access) {
        // Returning false lets onSlot try the click.
        if (Cybernetics.piece(host) == null) return false;
        if (action == ClickAction.PRIMARY && Cybernetics.module(cursor) != null) {
            if (slot.allowModification(player)) {
                insert(host, cursor);
                slot.setChanged();
            }
            // The click is consumed even when modification is denied or insert fails.
            return true;
        }
        if (action == ClickAction.SECONDARY && cursor.isEmpty() && !contents(host).isEmpty()) {
            if (slot.allowModification(player)) {
                ItemStack copy = host.copy();
                // Removing from a copy yields the module without touching the host. The real
                // removal happens only if the cursor accepts it, and since the host is unchanged,
                // selected(host) picks the same index.
                ItemStack result = remove(copy, selected(host));
                if (access.set(result)) {
                    remove(host, selected(host));
                    slot.setChanged();
                }
            }
            return true;
        }
        return false;
    }

    // Carried shell clicked onto a slot: left click pulls a module from the slot in, right click drops one into an empty slot.
    public static boolean onSlot(ItemStack host, Slot slot, ClickAction action, Player player) {
        if (Cybernetics.piece(host) == null) return false;
        if (action == ClickAction.PRIMARY && Cybernetics.module(slot.getItem()) != null) {
            if (slot.mayPickup(player) && slot.allowModification(player)) {
                // The insert is tested on copies so the slot is not emptied for a module that
                // would not fit.
                ItemStack incoming = slot.getItem().copy();
                ItemStack probe = host.copy();
                if (insert(probe, incoming)) {
                    ItemStack taken = slot.safeTake(1, 1, player);
                    if (!taken.isEmpty()) insert(host, taken);
                }
            }
            return true;
        }
        if (action == ClickAction.SECONDARY && !slot.hasItem() && !contents(host).isEmpty()) {
            ItemStack copy = host.copy();
            ItemStack result = remove(copy, selected(host));
            // safeInsert returns the leftover, so the module is removed from the host only when
            // all of it was placed.
            if (slot.safeInsert(result).isEmpty()) remove(host, selected(host));
            return true;
        }
        return false;
    }
}

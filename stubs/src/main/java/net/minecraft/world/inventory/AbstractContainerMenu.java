// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    /** The client's copy of this menu, which the server's changes are sent to. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type"); return menuType; }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected DataSlot addDataSlot(DataSlot slot) { dataSlots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) { for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i)); }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public boolean clickMenuButton(Player player, int id) { return false; }
    /**
     * In this stub the carried stack always goes back into the inventory; Minecraft drops it
     * instead once the player is no longer alive.
     */
    public void removed(Player player) { if (!player.level().isClientSide() && !carried.isEmpty()) { player.getInventory().placeItemBackInInventory(carried); carried = ItemStack.EMPTY; } }
    public void slotsChanged(net.minecraft.world.Container container) { broadcastChanges(); }

    /** Sends what changed to the client's menu: slot contents, the carried stack and the data values. */
    public void broadcastChanges() {
        // In this stub changes reach the client menu only through this direct reference, where
        // Minecraft sends them as packets through a synchronizer.
        if (remote == null) return;
        for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
            ItemStack here = slots.get(i).getItem();
            if (!ItemStack.matches(here, remote.slots.get(i).getItem())) remote.slots.get(i).set(here.copy());
        }
        if (!ItemStack.matches(carried, remote.carried)) remote.carried = carried.copy();
        for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) remote.dataSlots.get(i).set(dataSlots.get(i).get());
    }

    /** A click on a slot: pick up, put down, swap or merge with the carried stack; shift-click moves, a number key swaps with the hotbar. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Only QUICK_MOVE, SWAP and PICKUP clicks do anything in this stub; Minecraft also handles
        // throwing, cloning, dragging and collecting stacks.
        if (type == ClickType.QUICK_MOVE && slotId >= 0) {
            for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && ItemStack.isSameItem(slots.get(slotId).getItem(), moved); ) moved = quickMoveStack(player, slotId);
        } else if (type == ClickType.SWAP && slotId >= 0) {
            Slot slot = slots.get(slotId);
            ItemStack hotbar = player.getInventory().getItem(button), here = slot.getItem();
            if (!here.isEmpty() && !slot.mayPickup(player) || !hotbar.isEmpty() && !slot.mayPlace(hotbar)) return;
            player.getInventory().setItem(button, here);
            slot.set(hotbar);
            if (!here.isEmpty()) slot.onTake(player, here);
        } else if (type == ClickType.PICKUP && slotId == -999) {
            if (!carried.isEmpty()) player.drop(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.EMPTY;
        } else if (type == ClickType.PICKUP && slotId >= 0) {
            Slot slot = slots.get(slotId);
            ItemStack here = slot.getItem();
            ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
            if (tryItemClickBehaviourOverride(player, action, slot, here, carried)) return;
            if (here.isEmpty()) {
                if (!carried.isEmpty()) carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1);
            } else if (slot.mayPickup(player)) {
                if (carried.isEmpty()) { carried = slot.remove(action == ClickAction.PRIMARY ? here.getCount() : (here.getCount() + 1) / 2); slot.onTake(player, carried); }
                else if (slot.mayPlace(carried)) {
                    if (ItemStack.isSameItemSameComponents(here, carried)) carried = slot.safeInsert(carried, action == ClickAction.PRIMARY ? carried.getCount() : 1);
                    else if (carried.getCount() <= slot.getMaxStackSize(carried)) { slot.set(carried); carried = here; slot.onTake(player, here); }
                } else if (ItemStack.isSameItemSameComponents(here, carried) && carried.getCount() + here.getCount() <= carried.getMaxStackSize()) { carried.grow(here.getCount()); slot.remove(here.getCount()); slot.onTake(player, carried); }
            }
            slot.setChanged();
        }
    }
    /** The items' own say on a click: the slot's item taking the carried one, or the carried item taking the slot's. */
    protected boolean tryItemClickBehaviourOverride(Player player, ClickAction action, Slot slot, ItemStack here, ItemStack carried) {
        // Only the slot's item is asked here; Minecraft first lets the carried item's
        // overrideStackedOnOther claim the click.
        net.minecraft.world.entity.SlotAccess access = new net.minecraft.world.entity.SlotAccess() {
            public ItemStack get() { return getCarried(); }
            public boolean set(ItemStack stack) { setCarried(stack); return true; }
        };
        return net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.ItemStackedOnOtherEvent(carried, here, slot, action, player, access)).isCanceled()
            || here.getItem().overrideOtherStackedOnMe(here, carried, slot, action, player, access);
    }

    /** Moves as much of the stack as fits into the slots from start to end: first onto matching stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int add = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                    if (add > 0) { here.grow(add); stack.shrink(add); slot.setChanged(); moved = true; }
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}

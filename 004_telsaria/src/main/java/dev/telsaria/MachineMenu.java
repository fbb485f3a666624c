/*
 * Base for container menus bound to one FactoryEntity. Subclasses add their own slots first, then
 * may call playerSlots to append the 36 player inventory slots and showStorage to add 27 display
 * slots. On the server, each broadcastChanges refills the display slots from the storages
 * reachable from the machine before the normal sync. Validity requires that the same block entity
 * still stands, that the player passes the access check, and, unless the menu is remote, that the
 * player is near.
 */
package dev.telsaria;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** What the machine menus besides FactoryMenu share: their machine, the player's slots, and the view of a storage network. */
public abstract class MachineMenu extends AbstractContainerMenu {
    public final FactoryEntity machine;
    /**
     * When true, stillValid skips the 8-block distance check, for menus opened from afar.
     */
    private final boolean remote;
    /**
     * This holds the index of the first player slot, or -1 until playerSlots runs; quickMoveStack
     * does nothing while it is -1.
     */
    private int own = -1;
    /**
     * This stays null unless showStorage was called, so shown(index) and the refresh apply only to
     * menus that called it.
     */
    private SimpleContainer shown;

    protected MachineMenu(MenuType<?> type, int id, FactoryEntity machine, boolean remote) {
        super(type, id);
        this.machine = machine;
        this.remote = remote;
    }

    /**
     * Reads the block position that the opener wrote into the packet. The cast throws if a
     * different kind of block entity stands there, and gives null if there is none.
     */
    static FactoryEntity at(Inventory inventory, RegistryFriendlyByteBuf buf) {
        return (FactoryEntity) inventory.player.level().getBlockEntity(buf.readBlockPos());
    }

    protected void playerSlots(Inventory inventory, int x, int y) {
        own = slots.size();
        // Index i runs 0-26 over the three main rows and 27-35 over the hotbar. The formula (i +
        // 9) % 36 maps i = 0 to inventory slot 9 and i = 27 to hotbar slot 0. The hotbar row is
        // drawn 4 pixels lower.
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, (i + 9) % 36, x + i % 9 * 18, y + i / 9 * 18 + (i < 27 ? 0 : 4)));
    }

    // 27 read-only slots showing what the connected storage holds, refreshed on the server.
    protected void showStorage(int x, int y) {
        shown = new SimpleContainer(27);
        for (int i = 0; i < 27; i++) addSlot(new Slot(shown, i, x + i % 9 * 18, y + i / 9 * 18) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player player) { return false; }
        });
    }

    /**
     * Screens use this to read one display slot, with index 0-26.
     */
    public ItemStack shown(int index) { return shown.getItem(index); }

    @Override public void broadcastChanges() {
        if (shown != null && !machine.getLevel().isClientSide) {
            // Only the first 27 entries of the network's contents are shown, and any slots past
            // the end of the list are emptied.
            var all = ConnectedCraftingMenu.contents(ConnectedCraftingMenu.storages(machine.getLevel(), machine.getBlockPos()));
            for (int i = 0; i < 27; i++) shown.setItem(i, i < all.size() ? all.get(i) : ItemStack.EMPTY);
        }
        super.broadcastChanges();
    }

    @Override public boolean stillValid(Player player) {
        // The identity check closes the menu once the block is broken or replaced. The value 64 is
        // 8 blocks squared.
        return machine.getLevel().getBlockEntity(machine.getBlockPos()) == machine
                && (!(player instanceof ServerPlayer sp) || Access.mayUse(sp, sp.serverLevel(), machine.getBlockPos()))
                && (remote || player.distanceToSqr(machine.getBlockPos().getCenter()) <= 64D);
    }

    // Shift-click moves between the player's slots and the machine slots added before them.
    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (own < 0 || !slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), original = stack.copy();
        // A click inside the player range tries machine slots 0 to own, filling forward. Any other
        // click tries the player slots from the last one backward.
        if (index >= own && index < own + 36 ? !moveItemStackTo(stack, 0, own, false) : !moveItemStackTo(stack, own, own + 36, true)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, original);
        // Returning the original copy instead of EMPTY tells vanilla's shift-click handling that
        // something moved, so it tries again until nothing more does.
        return original;
    }
}

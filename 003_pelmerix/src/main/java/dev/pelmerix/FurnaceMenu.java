/*
 * Menu of a portable furnace held in an inventory slot: three item slots, then the player
 * inventory, then four synced numbers. refresh copies in the stacks and progress values and
 * broadcasts them to the client.
 */
package dev.pelmerix;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Input, output and fuel of the portable furnace; taking the output pays the smelting XP. */
public final class FurnaceMenu extends HeldMenu {
    /**
     * Synced values in order: cook progress, total cook time, remaining burn, burn duration;
     * refresh fills them in that order.
     */
    public final SimpleContainerData data = new SimpleContainerData(4);

    public FurnaceMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) { this(id, inventory, buffer.readVarInt()); }
    FurnaceMenu(int id, Inventory inventory, int anchor) {
        // The furnace slots are added before the inventory, so menu indices 0, 1 and 2 are input,
        // output and fuel.
        super(PelmeRix.FURNACE_MENU.get(), id, inventory, anchor, 3);
        addSlot(new Slot(items, 0, 56, 17));
        addSlot(new Slot(items, 1, 116, 35) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public void onTake(Player player, ItemStack stack) {
                // Pays the whole part of the XP stored on the held furnace and keeps the fraction:
                // Xp 2.7 gives 2 points and leaves about 0.7.
                var t = Util.tag(host); player.giveExperiencePoints((int) t.getFloat("Xp")); t.putFloat("Xp", t.getFloat("Xp") % 1); Util.store(host, t); super.onTake(player, stack);
            }
        });
        addSlot(new Slot(items, 2, 56, 53));
        addInventory(inventory);
        addDataSlots(data);
    }
    public static void open(ServerPlayer player, int slot) { Util.open(player, slot, (id, inventory, p) -> new FurnaceMenu(id, inventory, slot)); }
    public void refresh(List<ItemStack> slots, int progress, int totalCookTime, int burn, int burnDuration) {
        for (int i = 0; i < 3; i++) items.getItems().set(i, slots.get(i));
        data.set(0, progress); data.set(1, totalCookTime); data.set(2, burn); data.set(3, burnDuration);
        broadcastChanges();
    }
}

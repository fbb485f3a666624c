/*
 * A container screen shows a worn backpack's stored items in a grid above the player's inventory
 * and hotbar. On the server, open() first cuts stored contents down to CAPACITY slots, moving the
 * extra items into the inventory or dropping them. The client builds the menu from the slot count
 * the server sends and from its own chest item. A listener copies every change to the grid back
 * into the chest item's container component on the server. allowed() filters what may enter, both
 * when placing by hand and when shift-clicking.
 */
package dev.cybernetics;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public final class BackpackMenu extends AbstractContainerMenu {
    private final ItemStack host;
    private final SimpleContainer storage;
    /**
     * The size sent from the server. stillValid closes the menu if it differs from CAPACITY.
     */
    public final int capacity;

    public BackpackMenu(int id, Inventory inv, RegistryFriendlyByteBuf b) {
        this(id, inv, b.readVarInt(), inv.player.getItemBySlot(EquipmentSlot.CHEST));
    }

    public static final int CAPACITY = 27;

    private BackpackMenu(int id, Inventory inv, int size, ItemStack host) {
        super(Cybernetics.BACKPACK.get(), id);
        this.host=host; capacity=size; storage=new SimpleContainer(size);
        var contents=host.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        for(int i=0;i<size;i++) storage.setItem(i, i<contents.getSlots()?contents.getStackInSlot(i).copy():ItemStack.EMPTY);
        // Only the server writes the contents back, so the client's copy never overwrites the
        // chest item.
        storage.addListener(c->{if(!inv.player.level().isClientSide){var list=NonNullList.withSize(size,ItemStack.EMPTY); for(int i=0;i<size;i++)list.set(i,storage.getItem(i).copy()); host.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(list)); inv.setChanged();}});
        for(int i=0;i<size;i++) addSlot(new Slot(storage,i,8+i%9*18,20+i/9*18){
            @Override public boolean mayPlace(ItemStack s){return allowed(s);}});
        // (size+8)/9 rounds the number of rows up, so 27 slots give 3 rows and the inventory
        // starts at y=90. The hotbar sits 58 pixels below that.
        int y=36+(size+8)/9*18;
        // Inventory indexes 9 to 35 are the main rows, and 0 to 8 are the hotbar.
        for(int r=0;r<3;r++) for(int x=0;x<9;x++) addSlot(new Slot(inv,x+r*9+9,8+x*18,y+r*18));
        for(int x=0;x<9;x++) addSlot(new Slot(inv,x,8+x*18,y+58));
    }

    /**
     * Lunch and mining bags are allowed even though they are containers. Any other container,
     * bundle, cybernetic piece or module is refused, as is any item that cannot go inside
     * container items.
     */
    public static boolean allowed(ItemStack s) {
        return BackpackAutomation.lunch(s) || BackpackAutomation.miningBag(s)
            || (Cybernetics.piece(s)==null && Cybernetics.module(s)==null
                && !s.has(DataComponents.CONTAINER) && !s.has(DataComponents.BUNDLE_CONTENTS)
                && s.getItem().canFitInsideContainerItems());
    }

    public static void open(ServerPlayer p){
        int t=Cybernetics.worn(p,EquipmentSlot.CHEST,"backpack"); if(t==0)return;
        ItemStack host=p.getItemBySlot(EquipmentSlot.CHEST);
        var old=host.getOrDefault(DataComponents.CONTAINER,ItemContainerContents.EMPTY);
        // Items beyond CAPACITY go to the inventory, or are dropped if there is no room. The
        // component is then rewritten with exactly CAPACITY slots.
        if(old.getSlots()>CAPACITY){for(int i=CAPACITY;i<old.getSlots();i++){var s=old.getStackInSlot(i).copy();if(!s.isEmpty()&&!p.getInventory().add(s))p.drop(s,false);}var list=NonNullList.withSize(CAPACITY,ItemStack.EMPTY);for(int i=0;i<CAPACITY;i++)list.set(i,old.getStackInSlot(i).copy());host.set(DataComponents.CONTAINER,ItemContainerContents.fromItems(list));}
        p.openMenu(new SimpleMenuProvider((id,inv,pl)->new BackpackMenu(id,inv,CAPACITY,host),Component.literal("Cybernetic Backpack")),b->b.writeVarInt(CAPACITY));
    }

    /**
     * Compares the chest stack by identity, so swapping the chest item closes the menu.
     */
    @Override public boolean stillValid(Player p){return p.getItemBySlot(EquipmentSlot.CHEST)==host&&Cybernetics.level(host,"backpack")>0&&capacity==CAPACITY;}
    /**
     * Shift-click moves items from the backpack into the player slots, filling from the end. Items
     * from the player go into the backpack only if allowed. Returning EMPTY stops the repeated
     * transfer, while the copy reports what was moved.
     */
    @Override public ItemStack quickMoveStack(Player p,int i){
        if(i<0||i>=slots.size())return ItemStack.EMPTY; Slot slot=slots.get(i); if(!slot.hasItem())return ItemStack.EMPTY;
        ItemStack s=slot.getItem(),copy=s.copy();
        if(i<capacity){if(!moveItemStackTo(s,capacity,slots.size(),true))return ItemStack.EMPTY;}
        else if(!allowed(s)||!moveItemStackTo(s,0,capacity,false))return ItemStack.EMPTY;
        if(s.isEmpty())slot.set(ItemStack.EMPTY);else slot.setChanged(); return copy;
    }
}

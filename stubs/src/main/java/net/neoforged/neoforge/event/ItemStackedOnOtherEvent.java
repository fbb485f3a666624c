// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;

/** A slot click with a carried stack: a cancelled event means a listener handled it. */
public class ItemStackedOnOtherEvent extends Event implements ICancellableEvent {
    private final ItemStack carried, stackedOn;
    private final Slot slot;
    private final ClickAction action;
    private final Player player;
    private final SlotAccess carriedAccess;
    public ItemStackedOnOtherEvent(ItemStack carried, ItemStack stackedOn, Slot slot, ClickAction action, Player player, SlotAccess carriedAccess) { this.carried = carried; this.stackedOn = stackedOn; this.slot = slot; this.action = action; this.player = player; this.carriedAccess = carriedAccess; }
    public ItemStack getCarriedItem() { return carried; }
    public ItemStack getStackedOnItem() { return stackedOn; }
    public Slot getSlot() { return slot; }
    public ClickAction getClickAction() { return action; }
    public Player getPlayer() { return player; }
    public SlotAccess getCarriedSlotAccess() { return carriedAccess; }
}

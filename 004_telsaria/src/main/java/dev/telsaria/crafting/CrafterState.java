/*
 * Runs a queued autocrafting job. request sets a target item and a count. tick builds up work from
 * the machine's speed; once work reaches 20 it finds a valid pattern card for the target, takes
 * one of each input from the connected storage, pays, crafts and stores the result. Every outcome
 * is written to status and synced through the machine. save and load keep the target, the count
 * and the status, but not the work counter.
 */
package dev.telsaria.crafting;

import dev.telsaria.ConnectedCraftingMenu;
import dev.telsaria.FactoryEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** The autocrafter's job: crafts the requested result from its patterns, a batch per operation, out of and into the connected storage. */
public final class CrafterState {
    private final FactoryEntity machine;
    public String status = "Idle";
    private ItemStack target = ItemStack.EMPTY;
    /**
     * remaining can fall below zero when a craft yields more than is left. work is the speed
     * accumulated since the last operation.
     */
    private int remaining, work;

    public CrafterState(FactoryEntity machine) { this.machine = machine; }

    public boolean request(ServerPlayer player, ItemStack result, int count) {
        // Empty results and non-positive counts are refused without touching the current job.
        if (result.isEmpty() || count <= 0) return false;
        target = result.copyWithCount(1);
        remaining = count;
        return status("Queued " + count + " " + result.getHoverName().getString());
    }

    public void cancel() {
        remaining = 0;
        status("Cancelled");
    }

    private boolean status(String text) {
        status = text;
        machine.sync();
        // Always returns true, so tick can write a status and report failure with a single
        // !status(...).
        return true;
    }

    public boolean tick() {
        // work only grows while a job is queued and the machine runs. At speed 4 an operation
        // comes every fifth tick (4, 8, 12, 16, 20), and the reset drops any excess over 20.
        if (remaining <= 0 || !machine.running || (work += machine.speed()) < 20) return false;
        work = 0;
        var level = (ServerLevel) machine.getLevel();
        Pattern pattern = null;
        // Only the first 18 slots are searched. Each card is re-read and re-validated on every
        // operation, so an empty slot, or a card whose grid no longer crafts its listed output, is
        // passed over.
        for (int slot = 0; slot < 18 && pattern == null; slot++) {
            Pattern card = Pattern.read(machine.items.getStackInSlot(slot), level.registryAccess());
            card.validate(level);
            if (card.valid() && ItemStack.isSameItemSameComponents(card.outputs.get(0), target)) pattern = card;
        }
        if (pattern == null) return !status("No valid pattern for " + target.getHoverName().getString());
        var storages = ConnectedCraftingMenu.storages(level, machine.getBlockPos());
        List<ItemStack> taken = new ArrayList<>();
        for (ItemStack input : pattern.inputs) {
            // Empty grid cells take nothing; each filled cell takes one item, in grid order.
            ItemStack got = input.isEmpty() ? ItemStack.EMPTY : ConnectedCraftingMenu.take(storages, input, 1);
            taken.add(got);
            if (got.isEmpty() != input.isEmpty()) {
                // On the first shortfall every stack already taken goes back to storage, and the
                // job stays queued so a later operation retries.
                taken.forEach(s -> ConnectedCraftingMenu.store(storages, s));
                return !status("Missing " + input.getHoverName().getString());
            }
        }
        if (!machine.pay(true)) {
            taken.forEach(s -> ConnectedCraftingMenu.store(storages, s));
            return !status("Waiting for power");
        }
        // The result is computed from the stacks actually taken, not from the card's listed
        // output.
        ItemStack made = Pattern.result(level, taken);
        // Container leftovers such as a glass bottle go back to storage; whatever store hands back
        // is dropped above the machine.
        taken.forEach(s -> Block.popResource(level, machine.getBlockPos().above(), ConnectedCraftingMenu.store(storages, s.getCraftingRemainingItem())));
        // A recipe that makes several items counts all of them against the job.
        remaining -= made.getCount();
        Block.popResource(level, machine.getBlockPos().above(), ConnectedCraftingMenu.store(storages, made));
        return status(remaining > 0 ? "Crafting " + remaining + " " + target.getHoverName().getString() : "Done");
    }

    /**
     * work is not saved, so progress toward the next operation restarts at zero after a reload.
     */
    public void save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag job = new CompoundTag();
        job.put("Target", target.saveOptional(registries));
        job.putInt("Remaining", remaining);
        job.putString("Status", status);
        tag.put("Crafter", job);
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag job = tag.getCompound("Crafter");
        target = ItemStack.parseOptional(registries, job.getCompound("Target"));
        remaining = job.getInt("Remaining");
        status = job.contains("Status") ? job.getString("Status") : "Idle";
    }
}

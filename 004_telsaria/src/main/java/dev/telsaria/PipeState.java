/*
 * Keeps a pipe's per-face fittings, filters and transfer-mode bitmasks, plus its owner, and saves
 * and loads them inside a nested "Pipe" compound. The fluid last seen passing is stored apart from
 * these, as a fluid id under "Visual" on the outer tag, through saveVisual and loadVisual. All
 * three per-face arrays are indexed 0 to 5 by the same face number.
 */
package dev.telsaria;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** A pipe's fittings and filters by face, what each fitting moves (1 items, 2 fluids, 4 energy), and the fluid last seen passing. */
public final class PipeState {
    public final ItemStack[] fittings = new ItemStack[6], filters = new ItemStack[6];
    /**
     * Each mode starts at 7, all three bits set, so a new face moves items, fluids and energy.
     */
    public final int[] modes = {7, 7, 7, 7, 7, 7};
    public UUID owner;
    public int visualAge = 100;
    public FluidStack visualFluid = FluidStack.EMPTY;

    PipeState(FactoryEntity machine) {
        // Filling with EMPTY keeps every slot non-null, which the isEmpty checks in save rely on.
        Arrays.fill(fittings, ItemStack.EMPTY);
        Arrays.fill(filters, ItemStack.EMPTY);
    }

    void save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag pipe = new CompoundTag();
        for (int i = 0; i < 6; i++) {
            if (!fittings[i].isEmpty()) pipe.put("Fitting" + i, fittings[i].save(registries));
            if (!filters[i].isEmpty()) pipe.put("Filter" + i, filters[i].save(registries));
        }
        pipe.putIntArray("Modes", modes);
        if (owner != null) pipe.putUUID("Owner", owner);
        tag.put("Pipe", pipe);
    }

    void load(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag pipe = tag.getCompound("Pipe");
        // The saved array is used only when it has exactly six entries; otherwise every face falls
        // back to 7. Each value is masked with 7, so a stored 13 loads as 5.
        int[] saved = pipe.getIntArray("Modes");
        for (int i = 0; i < 6; i++) {
            // A face with no saved key reads an empty compound, which parses to an empty stack, so
            // absent fittings and filters come back as EMPTY.
            fittings[i] = ItemStack.parseOptional(registries, pipe.getCompound("Fitting" + i));
            filters[i] = ItemStack.parseOptional(registries, pipe.getCompound("Filter" + i));
            modes[i] = saved.length == 6 ? saved[i] & 7 : 7;
        }
        owner = pipe.hasUUID("Owner") ? pipe.getUUID("Owner") : null;
    }

    void saveVisual(CompoundTag tag, HolderLookup.Provider registries) {
        if (!visualFluid.isEmpty()) tag.putString("Visual", BuiltInRegistries.FLUID.getKey(visualFluid.getFluid()).toString());
    }

    void loadVisual(CompoundTag tag, HolderLookup.Provider registries) {
        if (!tag.contains("Visual")) return;
        // Only the fluid's id is saved, so the restored stack always gets a fixed 1000, and
        // visualAge restarts at 0.
        visualFluid = new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("Visual"))), 1000);
        visualAge = 0;
    }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.energy;

import net.minecraft.core.*;
import net.minecraft.nbt.*;

/** Energy up to a capacity, moved at most maxReceive in and maxExtract out at a time. */
public class EnergyStorage implements IEnergyStorage {
    protected int energy, capacity, maxReceive, maxExtract;
    public EnergyStorage(int capacity, int maxReceive, int maxExtract) { this.capacity = capacity; this.maxReceive = maxReceive; this.maxExtract = maxExtract; }
    public int receiveEnergy(int max, boolean simulate) { int moved = Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, max))); if (!simulate) energy += moved; return moved; }
    public int extractEnergy(int max, boolean simulate) { int moved = Math.max(0, Math.min(energy, Math.min(maxExtract, max))); if (!simulate) energy -= moved; return moved; }
    public int getEnergyStored() { return energy; }
    public int getMaxEnergyStored() { return capacity; }
    public boolean canExtract() { return maxExtract > 0; }
    public boolean canReceive() { return maxReceive > 0; }
    /**
     * A non-IntTag throws ClassCastException here; NeoForge throws IllegalArgumentException.
     */
    public void deserializeNBT(HolderLookup.Provider registries, Tag tag) { energy = ((IntTag) tag).getAsInt(); }
}

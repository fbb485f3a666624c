// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    int receiveEnergy(int max, boolean simulate);
    int extractEnergy(int max, boolean simulate);
    int getEnergyStored();
    int getMaxEnergyStored();
    boolean canExtract();
    boolean canReceive();
}

/*
 * Restricts a machine's item, fluid and energy handlers per side by a stored port mode, and gates
 * work on redstone. For each handler type, mode 0 or a null side returns the handler unchanged,
 * mode 3 returns null, and modes 1 and 2 return a view that lets only insertion or only extraction
 * through. Side modes and the redstone setting are saved under "Ports" and "Redstone" and are
 * clamped back into range on load.
 */
package dev.telsaria;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** Per side: both ways, input only, output only or closed; and whether redstone lets the machine work. */
public final class PortSettings {
    /**
     * Index i of MODES names side mode i (0 to 3), and index i of REDSTONE names redstone setting
     * i (0 to 2).
     */
    public static final String[] MODES = {"Both ways", "Input", "Output", "Closed"}, REDSTONE = {"Ignored", "Needs signal", "Needs no signal"};
    private final FactoryEntity machine;
    public final int[] sides = new int[6];
    public int redstone;

    PortSettings(FactoryEntity machine) { this.machine = machine; }

    /**
     * A null side counts as mode 0, so queries that give no side always see the full handler.
     */
    private int mode(Direction side) { return side == null ? 0 : sides[side.ordinal()]; }

    IItemHandler items(Direction side, IItemHandler handler) {
        // For example, mode 2 gives view(handler, false, true), which refuses inserts but lets
        // extraction pass.
        return handler == null || mode(side) == 0 ? handler : mode(side) == 3 ? null : view(handler, mode(side) == 1, mode(side) == 2);
    }

    IFluidHandler fluids(Direction side, IFluidHandler handler) {
        return handler == null || mode(side) == 0 ? handler : mode(side) == 3 ? null : view(handler, mode(side) == 1, mode(side) == 2);
    }

    IEnergyStorage energy(Direction side, IEnergyStorage handler) {
        return handler == null || mode(side) == 0 ? handler : mode(side) == 3 ? null : view(handler, mode(side) == 1, mode(side) == 2);
    }

    boolean workAllowed() {
        // Setting 1 needs a neighbour signal above 0, and setting 2 needs the signal to be exactly
        // 0. For example, signal 0 with setting 2 compares false == false, which gives true.
        return redstone == 0 || machine.getLevel().getBestNeighborSignal(machine.getBlockPos()) > 0 == (redstone == 1);
    }

    static IItemHandler view(IItemHandler h, boolean in, boolean out) {
        // Reads pass straight through. A blocked insert returns the whole stack, and a blocked
        // extract returns an empty stack, so callers see that nothing moved.
        return new IItemHandler() {
            public int getSlots() { return h.getSlots(); }
            public ItemStack getStackInSlot(int slot) { return h.getStackInSlot(slot); }
            public int getSlotLimit(int slot) { return h.getSlotLimit(slot); }
            // With input off, no item is reported valid, whatever the wrapped handler says.
            public boolean isItemValid(int slot, ItemStack stack) { return in && h.isItemValid(slot, stack); }
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return in ? h.insertItem(slot, stack, simulate) : stack; }
            public ItemStack extractItem(int slot, int amount, boolean simulate) { return out ? h.extractItem(slot, amount, simulate) : ItemStack.EMPTY; }
        };
    }

    static IFluidHandler view(IFluidHandler h, boolean in, boolean out) {
        // A blocked fill reports 0, and both drain forms return an empty stack when output is off.
        return new IFluidHandler() {
            public int getTanks() { return h.getTanks(); }
            public FluidStack getFluidInTank(int tank) { return h.getFluidInTank(tank); }
            public int getTankCapacity(int tank) { return h.getTankCapacity(tank); }
            public boolean isFluidValid(int tank, FluidStack stack) { return in && h.isFluidValid(tank, stack); }
            public int fill(FluidStack stack, FluidAction action) { return in ? h.fill(stack, action) : 0; }
            public FluidStack drain(FluidStack stack, FluidAction action) { return out ? h.drain(stack, action) : FluidStack.EMPTY; }
            public FluidStack drain(int amount, FluidAction action) { return out ? h.drain(amount, action) : FluidStack.EMPTY; }
        };
    }

    static IEnergyStorage view(IEnergyStorage h, boolean in, boolean out) {
        // Stored and capacity values stay visible either way. canExtract and canReceive also
        // require the wrapped storage to agree.
        return new IEnergyStorage() {
            public int receiveEnergy(int max, boolean simulate) { return in ? h.receiveEnergy(max, simulate) : 0; }
            public int extractEnergy(int max, boolean simulate) { return out ? h.extractEnergy(max, simulate) : 0; }
            public int getEnergyStored() { return h.getEnergyStored(); }
            public int getMaxEnergyStored() { return h.getMaxEnergyStored(); }
            public boolean canExtract() { return out && h.canExtract(); }
            public boolean canReceive() { return in && h.canReceive(); }
        };
    }

    void save(CompoundTag tag) { tag.putIntArray("Ports", sides); tag.putInt("Redstone", redstone); }

    void load(CompoundTag tag) {
        int[] saved = tag.getIntArray("Ports");
        // A missing or short array leaves the remaining sides at 0 (both ways), and an
        // out-of-range value such as 7 is clamped to 3.
        for (int i = 0; i < 6; i++) sides[i] = i < saved.length ? PipeOptions.clamp(saved[i], 0, 3) : 0;
        // A missing key reads as 0, which means "Ignored".
        redstone = PipeOptions.clamp(tag.getInt("Redstone"), 0, 2);
    }
}

/*
 * Runs a phase-change machine on its FactoryEntity. In liquefying mode it melts the item in slot 0
 * into 1000 mB in the machine's tank. Otherwise it turns 1000 mB of water or lava from the tank
 * into ice or obsidian in slot 1. Each tick checks that the work can be done and paid for and
 * advances the shared progress by the machine's speed. One conversion completes when progress
 * reaches the configured ticks and payment succeeds.
 */
package dev.telsaria;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Melts ice and obsidian into a bucket of water or lava, or (solidifying) freezes a bucket of them back. */
public final class PhaseState {
    private final FactoryEntity machine;
    /**
     * This sets the direction of work: true melts items into the tank, and false freezes tank
     * fluid into items.
     */
    public boolean liquefying;

    PhaseState(FactoryEntity machine) { this.machine = machine; }

    public static FluidStack liquid(ItemStack stack) {
        return stack.is(Items.ICE) ? new FluidStack(Fluids.WATER, 1000) : stack.is(Items.OBSIDIAN) ? new FluidStack(Fluids.LAVA, 1000) : FluidStack.EMPTY;
    }

    static ItemStack solid(FluidStack fluid) {
        // A full 1000 mB is needed; less than that, or any fluid other than water or lava, gives
        // nothing.
        return fluid.getAmount() < 1000 ? ItemStack.EMPTY : fluid.is(Fluids.WATER) ? new ItemStack(Items.ICE) : fluid.is(Fluids.LAVA) ? new ItemStack(Items.OBSIDIAN) : ItemStack.EMPTY;
    }

    IFluidHandler port() { return machine.fluid; }

    boolean tick() {
        FluidStack melt = liquid(machine.items.getStackInSlot(0));
        ItemStack made = solid(machine.fluid.getFluid());
        // Melting needs the tank to accept the whole 1000 mB, so a partial fit counts as not
        // ready. Any step that is not ready or cannot be paid resets progress to zero.
        if (!machine.running || !(liquefying ? !melt.isEmpty() && machine.fluid.fill(melt, IFluidHandler.FluidAction.SIMULATE) == 1000
                : !made.isEmpty() && machine.output(1, made)) || !machine.pay(false)) {
            machine.progress = 0;
            return false;
        }
        if ((machine.progress += machine.speed()) >= Config.PHASE_TICKS.get() && machine.pay(true)) {
            machine.progress = 0;
            if (liquefying) {
                machine.fluid.fill(melt, IFluidHandler.FluidAction.EXECUTE);
                machine.items.extractItem(0, 1, false);
            } else {
                machine.fluid.drain(1000, IFluidHandler.FluidAction.EXECUTE);
                ItemStack here = machine.items.getStackInSlot(1);
                // output(1, made) was checked first. The slot is then either empty or grows by
                // one, keeping the item already there.
                machine.items.setStackInSlot(1, here.isEmpty() ? made : here.copyWithCount(here.getCount() + 1));
            }
        }
        return true;
    }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.capability.*;

/** One fluid up to a capacity, taking only what the validator allows. */
public class FluidTank implements IFluidHandler {
    protected final Predicate<FluidStack> validator;
    protected final int capacity;
    protected FluidStack fluid = FluidStack.EMPTY;
    public FluidTank(int capacity, Predicate<FluidStack> validator) { this.capacity = capacity; this.validator = validator; }
    protected void onContentsChanged() {}
    public FluidStack getFluid() { return fluid; }
    public void setFluid(FluidStack stack) { fluid = stack; }
    public int getFluidAmount() { return fluid.getAmount(); }
    public int getCapacity() { return capacity; }
    public int getSpace() { return Math.max(0, capacity - fluid.getAmount()); }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return fluid; }
    public int getTankCapacity(int tank) { return capacity; }
    public boolean isFluidValid(int tank, FluidStack stack) { return validator.test(stack); }
    public int fill(FluidStack stack, FluidAction action) {
        // This tests the validator directly, so a subclass that overrides isFluidValid does not
        // limit filling here, unlike NeoForge.
        if (stack.isEmpty() || !validator.test(stack) || !fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, stack)) return 0;
        int moved = Math.min(getSpace(), stack.getAmount());
        if (moved > 0 && action.execute()) { fluid = stack.copyWithAmount(fluid.getAmount() + moved); onContentsChanged(); }
        return moved;
    }
    public FluidStack drain(FluidStack stack, FluidAction action) { return stack.isEmpty() || !FluidStack.isSameFluidSameComponents(stack, fluid) ? FluidStack.EMPTY : drain(stack.getAmount(), action); }
    public FluidStack drain(int max, FluidAction action) {
        FluidStack out = fluid.copyWithAmount(Math.min(max, fluid.getAmount()));
        if (!out.isEmpty() && action.execute()) { fluid = fluid.copyWithAmount(fluid.getAmount() - out.getAmount()); onContentsChanged(); }
        return out;
    }
    /**
     * Only the fluid's id and amount are saved, so data components are lost, unlike NeoForge,
     * which saves the whole stack.
     */
    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag tag) { if (!fluid.isEmpty()) { tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString()); tag.putInt("amount", fluid.getAmount()); } return tag; }
    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag tag) { fluid = tag.contains("id") ? new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id"))), tag.getInt("amount")) : FluidStack.EMPTY; return this; }
}

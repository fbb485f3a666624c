// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.*;
import net.minecraft.world.level.material.*;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);
    private final Fluid fluid;
    private int amount;
    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }
    public boolean is(Fluid other) { return getFluid() == other; }
    public FluidStack copy() { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }
    public FluidStack copyWithAmount(int n) { return isEmpty() ? EMPTY : new FluidStack(fluid, n); }
    public FluidType getFluidType() { return getFluid().getFluidType(); }
    public static boolean matches(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid() && a.getAmount() == b.getAmount(); }
    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }
    /**
     * Data components are not compared here, so this test and matches look only at fluid and
     * amount, while NeoForge also requires equal components.
     */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return isSameFluid(a, b); }
    @Override public String toString() { return getAmount() + " " + getFluid(); }
}

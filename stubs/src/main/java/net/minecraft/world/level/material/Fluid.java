// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public abstract class Fluid {
    private final FluidState source = new FluidState(this, true);
    public FluidState defaultFluidState() { return source; }
    /**
     * Returns air unless overridden; in Minecraft this method is abstract.
     */
    public Item getBucket() { return Items.AIR; }
    public net.neoforged.neoforge.fluids.FluidType getFluidType() { return null; }
    public boolean isSame(Fluid other) { return other == this; }
    protected abstract BlockState createLegacyBlock(FluidState state);
    @Override public String toString() { return String.valueOf(BuiltInRegistries.FLUID.getKey(this)); }
}

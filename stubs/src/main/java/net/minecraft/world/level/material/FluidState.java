// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.material;

import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.*;

/**
 * Being a source is a stored flag on one shared fluid, whereas Minecraft uses separate flowing
 * fluid types.
 */
public final class FluidState {
    private final Fluid fluid;
    private final boolean source;
    FluidState(Fluid fluid, boolean source) { this.fluid = fluid; this.source = source; }
    public Fluid getType() { return fluid; }
    public boolean isSource() { return source && !isEmpty(); }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean is(TagKey<Fluid> tag) { return tag.contains(fluid); }
    public BlockState createLegacyBlock() { return fluid.createLegacyBlock(this); }
}

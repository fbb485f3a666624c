// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.fluids;

import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

/** A mod fluid: its source and flowing forms count as the same fluid. */
public abstract class BaseFlowingFluid extends Fluid {
    private final Properties properties;
    protected BaseFlowingFluid(Properties properties) { this.properties = properties; }
    @Override public FluidType getFluidType() { return properties.type.get(); }
    @Override public Item getBucket() { return properties.bucket == null ? Items.AIR : properties.bucket.get(); }
    @Override public boolean isSame(Fluid other) { return other == properties.source.get() || other == properties.flowing.get(); }
    /**
     * Always air in this stub, while NeoForge returns the fluid's liquid block, set to the fluid's
     * level, when its Properties name one.
     */
    @Override protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
    public static class Source extends BaseFlowingFluid { public Source(Properties properties) { super(properties); } }
    public static class Flowing extends BaseFlowingFluid { public Flowing(Properties properties) { super(properties); } }
    public static class Properties {
        private final Supplier<? extends FluidType> type;
        private final Supplier<? extends Fluid> source, flowing;
        private Supplier<? extends Item> bucket;
        public Properties(Supplier<? extends FluidType> type, Supplier<? extends Fluid> source, Supplier<? extends Fluid> flowing) { this.type = type; this.source = source; this.flowing = flowing; }
        public Properties bucket(Supplier<? extends Item> bucket) { this.bucket = bucket; return this; }
    }
}

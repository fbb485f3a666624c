// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.registries.*;

public final class NeoForgeMod {
    private static final ResourceLocation MILK_ID = ResourceLocation.withDefaultNamespace("milk");
    /** Milk as a fluid: there only when a mod asks for it. */
    public static final DeferredHolder<Fluid, Fluid> MILK = DeferredHolder.create(Registries.FLUID, MILK_ID);
    private NeoForgeMod() {}
    public static void enableMilkFluid() {
        if (BuiltInRegistries.FLUID.containsKey(MILK_ID)) return;
        BuiltInRegistries.FLUID.put(MILK_ID, new Fluid() {
            @Override public net.minecraft.world.item.Item getBucket() { return Items.MILK_BUCKET; }
            @Override protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
        });
    }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

/**
 * createLegacyBlock gives the plain default block for any state, unlike Minecraft, which sets the
 * liquid block's level from the fluid's amount.
 */
public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Plain(null));
    public static final Fluid WATER = register("water", new Plain("water"));
    public static final Fluid LAVA = register("lava", new Plain("lava"));
    static { FluidTags.WATER.bind(WATER); FluidTags.LAVA.bind(LAVA); }
    private Fluids() {}
    private static Fluid register(String id, Fluid fluid) { BuiltInRegistries.FLUID.put(ResourceLocation.withDefaultNamespace(id), fluid); return fluid; }

    private static final class Plain extends Fluid {
        private final String name;
        Plain(String name) { this.name = name; }
        @Override public Item getBucket() { return name == null ? Items.AIR : name.equals("water") ? Items.WATER_BUCKET : Items.LAVA_BUCKET; }
        protected BlockState createLegacyBlock(FluidState state) { return (name == null ? Blocks.AIR : name.equals("water") ? Blocks.WATER : Blocks.LAVA).defaultBlockState(); }
    }
}

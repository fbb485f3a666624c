// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.material.*;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = tag("water"), LAVA = tag("lava");
    private FluidTags() {}
    private static TagKey<Fluid> tag(String name) { return TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace(name)); }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.fluids.*;

public final class NeoForgeRegistries {
    private NeoForgeRegistries() {}
    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_type"));
        private Keys() {}
    }
}

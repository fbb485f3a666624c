// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.core;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {};
    default <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) { return BuiltInRegistries.registry(key); }
}

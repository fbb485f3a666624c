// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.extensions.common;

import java.util.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;

public class RegisterClientExtensionsEvent extends Event {
    public static final Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();
    public static final Map<net.neoforged.neoforge.fluids.FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new HashMap<>();
    /**
     * A second registration for the same key overwrites the first here and in registerItem, where
     * NeoForge throws IllegalStateException.
     */
    public void registerFluidType(IClientFluidTypeExtensions extensions, net.neoforged.neoforge.fluids.FluidType... types) { for (var type : types) FLUID_TYPES.put(type, extensions); }
    public void registerItem(IClientItemExtensions extensions, Item... items) { for (Item item : items) ITEMS.put(item, extensions); }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.fluids.capability.*;

public final class Capabilities {
    private Capabilities() {}
    public static final class ItemHandler {
        public static final BlockCapability<net.neoforged.neoforge.items.IItemHandler, Direction> BLOCK = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), net.neoforged.neoforge.items.IItemHandler.class);
        private ItemHandler() {}
    }
    public static final class EnergyStorage {
        public static final BlockCapability<net.neoforged.neoforge.energy.IEnergyStorage, Direction> BLOCK = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "energy"), net.neoforged.neoforge.energy.IEnergyStorage.class);
        private EnergyStorage() {}
    }
    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK = BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler"), IFluidHandler.class);
        private FluidHandler() {}
    }
}

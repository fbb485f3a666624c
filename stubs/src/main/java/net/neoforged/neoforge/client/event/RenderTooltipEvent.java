// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import com.mojang.datafixers.util.*;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.inventory.tooltip.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;

public abstract class RenderTooltipEvent extends Event {
    /** The parts of an item's tooltip, text lines and pictures, before it is drawn. */
    public static class GatherComponents extends RenderTooltipEvent {
        private final ItemStack stack;
        private final List<Either<Component, TooltipComponent>> elements;
        public GatherComponents(ItemStack stack, List<Either<Component, TooltipComponent>> elements) { this.stack = stack; this.elements = elements; }
        public ItemStack getItemStack() { return stack; }
        public List<Either<Component, TooltipComponent>> getTooltipElements() { return elements; }
    }
}

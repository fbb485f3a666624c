// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    private final List<ItemStack> entries = new ArrayList<>();
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab) { this.tab = tab; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }
    public void accept(ItemLike item) { accept(new ItemStack(item)); }
    /**
     * Any stack is appended unchecked, while NeoForge throws when the tab already holds it.
     */
    public void accept(ItemStack stack) { entries.add(stack); }
}

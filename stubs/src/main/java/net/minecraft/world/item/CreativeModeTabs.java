// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities"), FUNCTIONAL_BLOCKS = key("functional_blocks");
    private CreativeModeTabs() {}
    private static ResourceKey<CreativeModeTab> key(String name) { return ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace(name)); }
}

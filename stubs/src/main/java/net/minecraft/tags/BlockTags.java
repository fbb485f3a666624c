// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class BlockTags {
    public static final TagKey<Block> CROPS = tag("crops"), LOGS = tag("logs"), SAPLINGS = tag("saplings"), LEAVES = tag("leaves"),
        DIRT = tag("dirt"), MINEABLE_WITH_AXE = tag("mineable/axe"), MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe"), MINEABLE_WITH_SHOVEL = tag("mineable/shovel"), FLOWERS = tag("flowers");
    private BlockTags() {}
    private static TagKey<Block> tag(String name) { return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)); }
}

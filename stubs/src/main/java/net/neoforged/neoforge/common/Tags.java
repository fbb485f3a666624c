// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Tags {
    private Tags() {}
    public static final class Items {
        public static final TagKey<Item> RAW_MATERIALS = tag("raw_materials"), GEMS = tag("gems"), DUSTS = tag("dusts"), NUGGETS = tag("nuggets");
        private Items() {}
        private static TagKey<Item> tag(String name) { return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", name)); }
    }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public final class ItemTags {
    public static final TagKey<Item> AXES = tag("axes"), SWORDS = tag("swords"), FISHING_ENCHANTABLE = tag("enchantable/fishing"), WOOL = tag("wool"), PLANKS = tag("planks"),
        STONE_TOOL_MATERIALS = tag("stone_tool_materials"), COALS = tag("coals");
    private ItemTags() {}
    private static TagKey<Item> tag(String name) { return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name)); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.*;

public final class BuiltInLootTables {
    public static final ResourceKey<net.minecraft.core.Registry<LootTable>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("loot_table"));
    public static final ResourceKey<LootTable> FISHING = ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace("gameplay/fishing")),
        SIMPLE_DUNGEON = ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace("chests/simple_dungeon"));
    private BuiltInLootTables() {}
}

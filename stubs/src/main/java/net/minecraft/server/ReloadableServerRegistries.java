// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}
    public static class Holder {
        /** The vanilla tables that the stand-in rolls: fishing gives a fish, a dungeon chest bread. */
        private final Map<ResourceKey<LootTable>, LootTable> tables = Map.of(BuiltInLootTables.FISHING, new LootTable(BuiltInLootTables.FISHING, params -> List.of(new ItemStack(Items.COD))),
            BuiltInLootTables.SIMPLE_DUNGEON, new LootTable(BuiltInLootTables.SIMPLE_DUNGEON, params -> List.of(new ItemStack(Items.BREAD))));
        public LootTable getLootTable(ResourceKey<LootTable> key) { return tables.getOrDefault(key, LootTable.EMPTY); }
    }
}

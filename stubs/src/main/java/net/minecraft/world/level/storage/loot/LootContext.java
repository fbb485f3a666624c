// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.*;
import net.minecraft.util.*;

public class LootContext {
    private final LootParams params;
    private final ResourceLocation table;
    public LootContext(LootParams params, ResourceLocation table) { this.params = params; this.table = table; }
    public RandomSource getRandom() { return params.getLevel().getRandom(); }
    public ResourceLocation getQueriedLootTableId() { return table; }
}

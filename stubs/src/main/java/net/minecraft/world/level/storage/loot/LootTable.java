// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;

/** A loot table as a plain roll: a function from the parameters to the stacks it gives, then the loot modifiers. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, params -> List.of());
    private final net.minecraft.resources.ResourceKey<LootTable> key;
    private final Function<LootParams, List<ItemStack>> roll;
    public LootTable(net.minecraft.resources.ResourceKey<LootTable> key, Function<LootParams, List<ItemStack>> roll) { this.key = key; this.roll = roll; }
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(roll.apply(params));
        if (key != null) for (var modifier : net.neoforged.neoforge.common.loot.LootModifierManager.modifiers()) loot = modifier.apply(loot, new LootContext(params, key.location()));
        return loot;
    }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;

/** A loot table as a plain roll: a function from the parameters to the stacks it gives. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(params -> List.of());
    private final Function<LootParams, List<ItemStack>> roll;
    public LootTable(Function<LootParams, List<ItemStack>> roll) { this.roll = roll; }
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) { return new ObjectArrayList<>(roll.apply(params)); }
}

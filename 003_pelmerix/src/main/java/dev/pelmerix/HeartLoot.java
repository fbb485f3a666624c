/*
 * Global loot modifier with no settings, hence the unit codec. A loot table whose path starts with
 * chests/ gets one heart piece when a random roll falls under the configured chance; a chance of
 * 0.05 adds one about once in twenty rolls.
 */
package dev.pelmerix;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** Chest loot gains a heart piece at the configured chance. */
public final class HeartLoot implements IGlobalLootModifier {
    public static final MapCodec<HeartLoot> CODEC = MapCodec.unit(HeartLoot::new);
    @Override public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        if (context.getQueriedLootTableId().getPath().startsWith("chests/") && context.getRandom().nextDouble() < Config.HEART_LOOT.get()) loot.add(new ItemStack(PelmeRix.EXTRA.get("heart_piece").get()));
        return loot;
    }
    @Override public MapCodec<? extends IGlobalLootModifier> codec() { return PelmeRix.HEART_LOOT.get(); }
}

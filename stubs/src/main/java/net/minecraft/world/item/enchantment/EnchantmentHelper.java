// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) { return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment); }
    /** Seconds taken off a fishing wait: five a level of Lure. */
    public static float getFishingTimeReduction(ServerLevel level, ItemStack rod, Entity fisher) { return 5.0F * getItemEnchantmentLevel(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.LURE), rod); }
    /**
     * Only Luck of the Sea counts, unlike Minecraft's enchantment effects.
     */
    public static int getFishingLuckBonus(ServerLevel level, ItemStack rod, Entity fisher) { return getItemEnchantmentLevel(level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.LUCK_OF_THE_SEA), rod); }
}

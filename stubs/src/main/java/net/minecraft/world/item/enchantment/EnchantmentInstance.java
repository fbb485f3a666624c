// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;

public class EnchantmentInstance {
    public final Holder<Enchantment> enchantment;
    public final int level;
    public EnchantmentInstance(Holder<Enchantment> enchantment, int level) { this.enchantment = enchantment; this.level = level; }
}

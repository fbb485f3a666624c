// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.enchantment;

public record Enchantment(String name, int maxLevel) {
    public int getMaxLevel() { return maxLevel; }
    public static net.minecraft.network.chat.Component getFullname(net.minecraft.core.Holder<Enchantment> enchantment, int level) { return net.minecraft.network.chat.Component.literal(enchantment.value().name() + " " + level); }
}

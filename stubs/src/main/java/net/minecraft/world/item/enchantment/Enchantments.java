// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Enchantments {
    public static final ResourceKey<Enchantment> EFFICIENCY = key("efficiency", 5), LURE = key("lure", 3), LUCK_OF_THE_SEA = key("luck_of_the_sea", 3), UNBREAKING = key("unbreaking", 3);
    private Enchantments() {}
    /**
     * Fills the registry when the class loads, unlike Minecraft, whose enchantments come from data
     * packs.
     */
    private static ResourceKey<Enchantment> key(String name, int max) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
        BuiltInRegistries.registry(Registries.ENCHANTMENT).put(key.location(), new Enchantment(name, max));
        return key;
    }
}

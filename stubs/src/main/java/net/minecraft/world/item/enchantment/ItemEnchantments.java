// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<ResourceKey<Enchantment>, Integer> levels;
    private ItemEnchantments(Map<ResourceKey<Enchantment>, Integer> levels) { this.levels = levels; }
    public int getLevel(Holder<Enchantment> enchantment) { return enchantment.unwrapKey().map(k -> levels.getOrDefault(k, 0)).orElse(0); }
    /**
     * A level of zero or below stays as an entry, with no cap, whereas Minecraft's
     * ItemEnchantments.Mutable drops such levels and caps them at 255.
     */
    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) { Map<ResourceKey<Enchantment>, Integer> copy = new LinkedHashMap<>(levels); copy.put(enchantment.unwrapKey().orElseThrow(), level); return new ItemEnchantments(copy); }
    public static Tag save(ItemEnchantments e) { CompoundTag tag = new CompoundTag(); e.levels.forEach((k, v) -> tag.putInt(k.location().toString(), v)); return tag; }
    public static ItemEnchantments load(Tag tag) {
        Map<ResourceKey<Enchantment>, Integer> levels = new LinkedHashMap<>();
        CompoundTag c = (CompoundTag) tag;
        for (String id : c.getAllKeys()) levels.put(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)), c.getInt(id));
        return new ItemEnchantments(levels);
    }
    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }
    static { BuiltInRegistries.registry(Registries.ENCHANTMENT); }
}

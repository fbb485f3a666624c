/*
 * The book shop function of a FactoryEntity. Its offers are the enchantment registry's entries in
 * registry order, and selected indexes that list. buy takes one plain book from slot 0 and writes
 * an enchanted book into the first empty output slot. The book's level is capped by both the
 * enchantment and the shop's tier, and the shop charges XP and energy for each level.
 */
package dev.telsaria;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;

/** Sells enchanted books: each enchantment up to the shop's tier, for a plain book and FE or XP per level. */
public final class BookShop {
    private final FactoryEntity machine;
    public int selected;

    BookShop(FactoryEntity machine) { this.machine = machine; }

    public static List<Holder.Reference<Enchantment>> offers(Level level) {
        // The list is rebuilt on each call, so an index stays meaningful only while the registry
        // keeps the same contents and order.
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).holders().toList();
    }

    /**
     * A tier 1 shop sells level 2 at most: an enchantment with a maximum of 5 gives 2, and one
     * with a maximum of 1 gives 1.
     */
    public int level(Holder<Enchantment> enchantment) { return Math.min(enchantment.value().getMaxLevel(), machine.tier + 1); }

    // The selected book goes into the first free output slot (1-8).
    boolean buy() {
        var offers = offers(machine.getLevel());
        // Scans output slots 1 to 8, and out ends at 9 when all of them are full.
        int out = 1;
        while (out < 9 && !machine.items.getStackInSlot(out).isEmpty()) out++;
        // Fails before payment when the selection is past the end of the list, there is no room,
        // or slot 0 holds no book.
        if (selected >= offers.size() || out == 9 || !machine.items.getStackInSlot(0).is(Items.BOOK)) return false;
        int level = level(offers.get(selected));
        // Both costs scale with the level; base XP 10 at level 3 costs 30. The energy product is
        // computed as a long.
        if (!machine.payCost(Config.xp(machine.kind) * level, (long) Config.energy(machine.kind) * level, true)) return false;
        // The book is taken only after payment has succeeded.
        machine.items.extractItem(0, 1, false);
        machine.items.setStackInSlot(out, EnchantedBookItem.createForEnchantment(new EnchantmentInstance(offers.get(selected), level)));
        return true;
    }

    void save(CompoundTag tag) { tag.putInt("Offer", selected); }

    void load(CompoundTag tag) { selected = tag.getInt("Offer"); }
}

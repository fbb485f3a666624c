/*
 * Automates a worn backpack on the server, with three jobs: refilling emptied hotbar slots,
 * feeding the player, and routing picked-up items into the bag. host() decides whether a backpack
 * is usable at all. contents() and store() copy the bag's container component out as an editable
 * list and write it back. take() searches that list and the bags nested inside it. Per-player
 * hotbar snapshots in HOTBARS let tick() notice a slot that has just emptied. Items routed into
 * mining bags go through a callback that other code installs with registerMiningInsert.
 */
package dev.cybernetics;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

@EventBusSubscriber(modid = "cybernetics")
public final class BackpackAutomation {
    /**
     * Holds one snapshot per player of the nine hotbar slots from the last checked tick, each a
     * one-count copy. A null entry means the slot has not been seen yet, so nothing is refilled on
     * a player's first pass. Weak keys let players who have left be collected.
     */
    private static final WeakHashMap<ServerPlayer, ItemStack[]> HOTBARS = new WeakHashMap<>();
    /**
     * Starts as a no-op, so mining bags take nothing on pickup until an insert routine is
     * registered. pickedUp measures what the routine accepted by how far the offered stack shrank.
     */
    private static BiConsumer<ItemStack, ItemStack> miningInsert = (bag, item) -> {};
    private BackpackAutomation() {}
    public static void registerMiningInsert(BiConsumer<ItemStack, ItemStack> insert) {
        miningInsert = insert;
    }

    /**
     * Returns EMPTY while a BackpackMenu is open, so the automation does not edit the component
     * while that menu's own copy of the contents is live. It also returns EMPTY when no backpack
     * is worn. Otherwise it returns the chest stack itself.
     */
    private static ItemStack host(ServerPlayer p) {
        return p.containerMenu instanceof BackpackMenu || Cybernetics.worn(p, EquipmentSlot.CHEST, "backpack") == 0
            ? ItemStack.EMPTY : p.getItemBySlot(EquipmentSlot.CHEST);
    }

    /**
     * Returns copies padded with EMPTY up to minimum. For example, 5 stored slots with minimum 27
     * give 27 entries, of which the first 5 are filled. Edits touch only the copies until store()
     * writes the list back.
     */
    private static List<ItemStack> contents(ItemStack owner, int minimum) {
        ItemContainerContents data = owner.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        NonNullList<ItemStack> result = NonNullList.withSize(Math.max(minimum, data.getSlots()), ItemStack.EMPTY);
        for (int i = 0; i < data.getSlots(); i++) result.set(i, data.getStackInSlot(i).copy());
        return result;
    }

    private static void store(ItemStack owner, List<ItemStack> items) {
        owner.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
    }

    /**
     * Counts blocks and damageable tools or weapons as supplies. Food and armor are excluded even
     * when damageable.
     */
    private static boolean supply(ItemStack stack) {
        return stack.getItem() instanceof BlockItem || (stack.isDamageableItem() && !stack.has(DataComponents.FOOD)
            && !(stack.getItem() instanceof ArmorItem));
    }

    static boolean lunch(ItemStack stack) {
        String key = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return key.equals("everyday_works:lunch_bag") || key.equals("everyday_works:lunchbox");
    }

    static boolean miningBag(ItemStack stack) {
        var key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return key.getNamespace().equals("everyday_works") && key.getPath().endsWith("_mining_bag");
    }

    /**
     * Runs only on every fourth tick. Turning refill off, or having no usable backpack, discards
     * the snapshot, so stale slots cannot trigger a refill later.
     */
    static void tick(ServerPlayer p) {
        if (p.tickCount % 4 != 0) return;
        ItemStack host = host(p);
        if (host.isEmpty() || ModulePreferences.REFILL.get(p) == 0) {
            HOTBARS.remove(p);
            return;
        }
        ItemStack[] previous = HOTBARS.computeIfAbsent(p, key -> new ItemStack[9]);
        for (int i = 0; i < 9; i++) {
            ItemStack current = p.getInventory().getItem(i), last = previous[i];
            // Refills only a slot that was holding a supply item and is now empty. It also
            // requires that no other container is open, so it does not interfere with moving items
            // inside a menu.
            if (current.isEmpty() && last != null && supply(last) && p.containerMenu == p.inventoryMenu) {
                List<ItemStack> items = contents(host, BackpackMenu.CAPACITY);
                // Damageable items match by item type alone because their damage values differ.
                // All other items need identical components. Passing true takes the whole matching
                // stack and also searches mining bags.
                ItemStack refill = take(items, stack -> last.isDamageableItem() && stack.isDamageableItem()
                    ? stack.is(last.getItem()) : ItemStack.isSameItemSameComponents(stack, last), true, false);
                if (!refill.isEmpty()) {
                    p.getInventory().setItem(i, refill);
                    store(host, items);
                    p.getInventory().setChanged();
                    current = refill;
                }
            }
            // Stores a one-count copy so later checks compare item identity without keeping the
            // live stack.
            previous[i] = current.copyWithCount(current.isEmpty() ? 0 : 1);
        }
    }

    /**
     * Returns the first match: the whole stack when allowMiningBag is set, otherwise one item. If
     * an entry does not match itself, the method looks inside it when it is a mining bag
     * (allowMiningBag) or a lunch container (allowLunch). split() changes the entry in place, so
     * the caller must store the list afterwards.
     */
    private static ItemStack take(List<ItemStack> items, Predicate<ItemStack> match, boolean allowMiningBag, boolean allowLunch) {
        for (ItemStack stack : items) {
            if (stack.isEmpty()) continue;
            if (match.test(stack))
                return stack.split(allowMiningBag ? stack.getCount() : 1);
            if (allowMiningBag ? miningBag(stack) : allowLunch && lunch(stack)) {
                List<ItemStack> nested = contents(stack, 0);
                for (ItemStack candidate : nested)
                    if (!candidate.isEmpty() && match.test(candidate)) {
                        ItemStack taken = candidate.split(allowMiningBag ? candidate.getCount() : 1);
                        // Writes the reduced nested list back into the bag stack. That stack lives
                        // in items, so the caller's store() saves it as well.
                        store(stack, nested);
                        return taken;
                    }
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Accepts food that is not suspicious stew and whose effects are all beneficial. Unless spill
     * is set, the food must fit the remaining hunger: at food level 14, food worth 8 nutrition is
     * rejected because only 6 points are missing. With FEED_MODE at 0, the saturation after eating
     * must also not exceed the food level after eating.
     */
    static boolean edible(ServerPlayer p, ItemStack item, boolean spill) {
        FoodProperties food = item.getFoodProperties(p);
        return food != null && !item.is(Items.SUSPICIOUS_STEW)
            && food.effects().stream().allMatch(effect -> effect.effect().getEffect().value().isBeneficial())
            && (spill || food.nutrition() <= 20 - p.getFoodData().getFoodLevel())
            && (ModulePreferences.FEED_MODE.get(p) != 0
                || p.getFoodData().getSaturationLevel() + food.saturation()
                    <= p.getFoodData().getFoodLevel() + food.nutrition());
    }

    static boolean feed(ServerPlayer p, boolean spill, int cost) {
        ItemStack bag = host(p);
        boolean useLunch = ModulePreferences.LUNCH.get(p) > 0;
        // Puts the backpack's padded slots first and then copies of each inventory lunch container
        // in slot order. This layout lets the write-back below split the list by position.
        ArrayList<ItemStack> sources = new ArrayList<>(bag.isEmpty() ? List.of()
            : contents(bag, BackpackMenu.CAPACITY));
        if (useLunch) for (ItemStack item : p.getInventory().items) if (lunch(item)) sources.add(item.copy());
        ItemStack meal = take(sources, stack -> !lunch(stack)
            && edible(p, stack, spill), false, useLunch);
        // Fails before anything is written back, so a missing meal or an XP payment that does not
        // go through leaves the real items unchanged.
        if (meal.isEmpty() || (!p.isCreative() && !Cybernetics.spendXp(p, cost))) return false;
        // The size of the backpack's padded contents marks where the backpack part of sources
        // ends.
        int backpackSlots = bag.isEmpty() ? 0 : contents(bag, BackpackMenu.CAPACITY).size();
        if (backpackSlots > 0) store(bag, sources.subList(0, backpackSlots));
        if (useLunch) {
            int source = backpackSlots;
            // Rescans the inventory in the same order used to collect the lunch items, so each
            // copy returns to the slot it came from.
            for (int slot = 0; slot < p.getInventory().items.size(); slot++)
                if (lunch(p.getInventory().getItem(slot)))
                    p.getInventory().setItem(slot, sources.get(source++));
        }
        ItemStack rest = meal.finishUsingItem(p.level(), p);
        // Leftovers from eating, such as a bowl, go into the inventory or are dropped if it is
        // full.
        if (!rest.isEmpty() && !p.getInventory().add(rest)) p.drop(rest, false);
        p.getInventory().setChanged();
        p.level().playSound(null, p.blockPosition(), SoundEvents.GENERIC_EAT, p.getSoundSource(), .7F, 1F);
        return true;
    }

    @SubscribeEvent
    public static void pickedUp(ItemEntityPickupEvent.Post event) {
        if (!(event.getPlayer() instanceof ServerPlayer p) || ModulePreferences.PICKUP.get(p) == 0
                || !supply(event.getOriginalStack())) return;
        ItemStack bag = host(p);
        if (bag.isEmpty()) return;
        List<ItemStack> items = contents(bag, BackpackMenu.CAPACITY);
        // remainder is how many items were actually picked up. The scan runs from the last
        // inventory slot backwards, so stacks in the main inventory are drained before the hotbar.
        int remainder = event.getOriginalStack().getCount() - event.getCurrentStack().getCount(), moved = 0;
        for (int index = p.getInventory().items.size() - 1; index >= 0 && remainder > 0; index--) {
            ItemStack stack = p.getInventory().getItem(index);
            if (!ItemStack.isSameItemSameComponents(stack, event.getOriginalStack()) || stack.isEmpty()) continue;
            ItemStack collected = stack.copyWithCount(Math.min(stack.getCount(), remainder));
            int countBefore = collected.getCount();
            for (ItemStack nested : items) {
                if (!collected.isEmpty() && miningBag(nested)) {
                    miningInsert.accept(nested, collected);
                }
            }
            int stored = countBefore - collected.getCount();
            stack.shrink(stored); remainder -= stored; moved += stored;
            // Next tops up matching backpack stacks or fills empty slots, up to the item's maximum
            // stack size.
            for (int i = 0; i < BackpackMenu.CAPACITY && remainder > 0 && !stack.isEmpty(); i++) {
                ItemStack target = items.get(i);
                if (target.isEmpty() || ItemStack.isSameItemSameComponents(stack, target)) {
                    int count = Math.min(Math.min(stack.getCount(), remainder), stack.getMaxStackSize() - target.getCount());
                    if (count <= 0) continue;
                    if (target.isEmpty()) items.set(i, stack.split(count));
                    else { target.grow(count); stack.shrink(count); }
                    remainder -= count; moved += count;
                }
            }
        }
        if (moved > 0) { store(bag, items); p.getInventory().setChanged(); }
    }
}

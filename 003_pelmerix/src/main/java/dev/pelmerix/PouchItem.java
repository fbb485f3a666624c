/*
 * Keeps bag contents as a list of stacks in the CONTAINER component, with a Selected index in the
 * item tag choosing which stack comes out. Clicking an accepted stack onto the bag stores it
 * through insert. Right-clicking the bag with an empty cursor takes the selected stack out. A food
 * bag is eaten one piece at a time through the normal use timer. Every change reads a fresh copy
 * with contents, edits that list and writes all of it back with store.
 */
package dev.pelmerix;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

/** A bag of stacks kept as container contents: tools, food (eaten from the bag) or mining drops. */
public final class PouchItem extends Item {
    public enum Kind { TOOLS, FOOD, MINING }
    public final Kind kind;
    public final boolean basic;
    private final int capacity;

    public PouchItem(Kind kind, int capacity, boolean basic) { super(new Properties().stacksTo(1)); this.kind = kind; this.capacity = capacity; this.basic = basic; }
    /**
     * Once the config is loaded, capacity is looked up by the item's registry path; the
     * constructor value serves only before that.
     */
    int capacity() { return Config.SPEC.isLoaded() ? Config.BAG_CAPACITIES.get(BuiltInRegistries.ITEM.getKey(this).getPath()).get() : capacity; }
    public static List<ItemStack> contents(ItemStack bag) {
        var c = bag.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY); List<ItemStack> items = new ArrayList<>();
        // Copies are returned, so changing them alters nothing until store writes the list back.
        for (int i = 0; i < c.getSlots(); i++) if (!c.getStackInSlot(i).isEmpty()) items.add(c.getStackInSlot(i).copy());
        return items;
    }
    public static void store(ItemStack bag, List<ItemStack> items) { bag.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items)); }
    public static int selected(ItemStack bag) { return Util.tag(bag).getInt("Selected"); }
    public static boolean stone(ItemStack stack) { return stack.is(ItemTags.STONE_TOOL_MATERIALS); }
    /**
     * Bags are never accepted. Tool bags take any non-empty stack, food bags anything with a food
     * component, and mining bags block items or raw materials, gems, dusts, nuggets and coal.
     */
    boolean accepts(ItemStack stack) { return !(stack.getItem() instanceof PouchItem) && (kind == Kind.FOOD ? stack.has(DataComponents.FOOD) : kind == Kind.TOOLS ? !stack.isEmpty() : stack.getItem() instanceof BlockItem || Stream.of(Tags.Items.RAW_MATERIALS, Tags.Items.GEMS, Tags.Items.DUSTS, Tags.Items.NUGGETS, ItemTags.COALS).anyMatch(stack::is)); }
    public void insert(ItemStack bag, ItemStack stack) {
        if (!accepts(stack)) return;
        List<ItemStack> items = contents(bag);
        // First tops up matching stacks, then opens new slots while room remains, and whatever is
        // left stays in the caller's stack. With 60 cobblestone held and 10 inserted at 64 per
        // stack, 4 top up the old stack and 6 take a new slot if one is free.
        for (ItemStack s : items) if (ItemStack.isSameItemSameComponents(s, stack)) s.grow(stack.split(s.getMaxStackSize() - s.getCount()).getCount());
        while (!stack.isEmpty() && items.size() < capacity()) items.add(stack.split(stack.getMaxStackSize()));
        store(bag, items);
    }
    @Override public boolean overrideOtherStackedOnMe(ItemStack bag, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) {
        List<ItemStack> items = contents(bag);
        if (action == ClickAction.PRIMARY && accepts(other)) insert(bag, other);
        else if (action == ClickAction.SECONDARY && other.isEmpty() && !items.isEmpty()) { carried.set(items.remove(Math.min(selected(bag), items.size() - 1))); store(bag, items); }
        else return false;
        return true;
    }
    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack bag = player.getItemInHand(hand);
        if (kind != Kind.FOOD || contents(bag).isEmpty() || !player.getFoodData().needsFood()) return InteractionResultHolder.pass(bag);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(bag);
    }
    @Override public int getUseDuration(ItemStack bag, LivingEntity entity) { return kind == Kind.FOOD ? 32 : 0; }
    @Override public ItemStack finishUsingItem(ItemStack bag, Level level, LivingEntity entity) {
        List<ItemStack> items = contents(bag);
        if (items.isEmpty()) return bag;
        // One piece is split off the selected stack and eaten through its own finishUsingItem. The
        // remainder it returns goes to the inventory, or is dropped when the inventory is full.
        ItemStack rest = items.get(Math.min(selected(bag), items.size() - 1)).split(1).finishUsingItem(level, entity);
        items.removeIf(ItemStack::isEmpty); store(bag, items);
        if (entity instanceof Player p && !p.getInventory().add(rest)) p.drop(rest, false);
        return bag;
    }
}

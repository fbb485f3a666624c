// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.*;
import net.minecraft.world.food.FoodProperties;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components;
    private final Item craftingRemainingItem;

    public Item(Properties properties) { components = Map.copyOf(properties.components); craftingRemainingItem = properties.remainder; }
    public Item asItem() { return this; }
    public ResourceLocation id() { return BuiltInRegistries.ITEM.getKey(this); }
    public String getDescriptionId() { return "item." + id().getNamespace() + "." + id().getPath(); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public Component getName(ItemStack stack) { return getDescription(); }
    public boolean hasCraftingRemainingItem() { return craftingRemainingItem != null; }
    public boolean hasCraftingRemainingItem(ItemStack stack) { return hasCraftingRemainingItem(); }
    public ItemStack getCraftingRemainingItem(ItemStack stack) { return hasCraftingRemainingItem(stack) ? new ItemStack(craftingRemainingItem) : ItemStack.EMPTY; }
    /**
     * Passes even for food in this stub; Minecraft starts eating when the stack has food and the
     * player can eat.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    protected static net.minecraft.world.phys.BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) { return level.clip(new ClipContext(player.getEyePosition(), player.getEyePosition().add(player.getLookAngle().scale(player.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.BLOCK_INTERACTION_RANGE))), ClipContext.Block.OUTLINE, fluid, player)); }
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    /**
     * Zero for food as well here, unlike Minecraft, which returns the food's eating time.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, net.minecraft.world.inventory.Slot slot, net.minecraft.world.inventory.ClickAction action, Player player, SlotAccess carried) { return false; }
    /**
     * Always false here, so no durability bar shows, unlike Minecraft, which shows it on a damaged
     * stack.
     */
    public boolean isBarVisible(ItemStack stack) { return false; }
    public int getBarWidth(ItemStack stack) { return 0; }
    public int getBarColor(ItemStack stack) { return 0; }
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return true; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {}
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return stack.get(DataComponents.FOOD); }
    /** Using up the item: food is eaten. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { FoodProperties food = stack.get(DataComponents.FOOD); return food == null ? stack : entity.eat(level, stack, food); }
    public boolean canFitInsideContainerItems() { return true; }
    public int getBurnTime(ItemStack stack, RecipeType<?> type) { return BURN_TIMES.getOrDefault(this, 0); }
    @Override public String toString() { return id().toString(); }

    /** Vanilla fuels: the furnace's burn ticks by item. */
    public static final Map<Item, Integer> BURN_TIMES = new HashMap<>();

    public interface TooltipContext { TooltipContext EMPTY = new TooltipContext() {}; }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));
        Item remainder;
        public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }
        public Properties durability(int uses) { component(DataComponents.MAX_DAMAGE, uses); component(DataComponents.DAMAGE, 0); return stacksTo(1); }
        public Properties food(FoodProperties food) { return component(DataComponents.FOOD, food); }
        public Properties craftRemainder(Item item) { remainder = item; return this; }
        public Properties attributes(net.minecraft.world.item.component.ItemAttributeModifiers modifiers) { return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}

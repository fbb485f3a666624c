/*
 * A portable furnace item that keeps three stacks in its container component (input at index 0,
 * output at 1, fuel at 2) and its burn state in custom data, and smelts on the server while it
 * sits in a player's inventory. use opens a FurnaceMenu for the hand's slot. inventoryTick reads
 * the stored state, advances burning and cooking, and writes both components back. It then
 * refreshes an open FurnaceMenu whose host is this same stack, and active reads the flag written
 * at the end of each tick.
 */
package dev.pelmerix;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;

/** Keeps input, output and fuel slots on the item and performs smelting in its inventory tick. */
public final class PortableFurnace extends Item {
    public PortableFurnace() { super(new Properties().stacksTo(1)); }

    /**
     * Components are rewritten every tick, so the animation is limited to a slot change or a
     * different item.
     */
    @Override public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !oldStack.is(newStack.getItem());
    }

    /**
     * Slots absent from the component stay ItemStack.EMPTY, so callers always get exactly three
     * entries.
     */
    public static NonNullList<ItemStack> contents(ItemStack stack) {
        NonNullList<ItemStack> list = NonNullList.withSize(3, ItemStack.EMPTY);
        stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(list);
        return list;
    }

    public static boolean active(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("Active");
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer server) {
            // The main hand passes the selected hotbar index, and any other hand passes 40.
            FurnaceMenu.open(server, hand == InteractionHand.MAIN_HAND ? player.getInventory().selected : 40);
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    @Override public void inventoryTick(ItemStack host, Level level, Entity entity, int slot, boolean selected) {
        if (!(level instanceof ServerLevel sl) || !(entity instanceof ServerPlayer player)) return;
        NonNullList<ItemStack> s = contents(host);
        CompoundTag t = host.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        int burn = t.getInt("Burn"), progress = t.getInt("Progress");
        SingleRecipeInput input = new SingleRecipeInput(s.get(0));
        RecipeHolder<SmeltingRecipe> recipe = sl.getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, sl)
            .orElse(null);
        ItemStack result = recipe == null ? ItemStack.EMPTY : recipe.value().assemble(input, sl.registryAccess());
        ItemStack output = s.get(1);
        String recipeId = recipe == null ? "" : recipe.id().toString();
        // A changed or vanished recipe discards partial progress; with no recipe the stored id is
        // the empty string.
        if (!recipeId.equals(t.getString("Recipe"))) progress = 0;
        // Output fits when it is empty, or is the same item and components with room; 63 plus 1
        // fits a 64-stack, 64 plus 1 does not.
        boolean fits = !result.isEmpty() && (output.isEmpty() || ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize());
        if (burn > 0) burn--;
        // New fuel is consumed only after the previous burn runs out and something can actually be
        // smelted.
        if (burn == 0 && fits) {
            ItemStack fuel = s.get(2);
            int fuelTime = fuel.getBurnTime(RecipeType.SMELTING);
            if (fuelTime > 0) {
                burn = fuelTime;
                t.putInt("Duration", burn);
                ItemStack rest = fuel.getCraftingRemainingItem();
                fuel.shrink(1);
                // An emptied fuel slot takes the remainder; otherwise the remainder goes to the
                // player's inventory or is dropped.
                if (fuel.isEmpty()) s.set(2, rest);
                else if (!rest.isEmpty() && !player.getInventory().add(rest)) player.drop(rest, false);
            }
        }
        if (burn > 0 && fits) {
            progress++;
            // recipe is non-null here because fits needs a non-empty result, which needs a recipe.
            if (progress >= recipe.value().getCookingTime()) {
                s.get(0).shrink(1);
                s.set(1, output.isEmpty() ? result : output.copyWithCount(output.getCount() + result.getCount()));
                t.putFloat("Xp", t.getFloat("Xp") + recipe.value().getExperience());
                progress = 0;
            }
        } else progress = fits ? Math.max(0, progress - 2) : 0;
        t.putInt("Burn", burn);
        t.putInt("Progress", progress);
        t.putString("Recipe", recipeId);
        t.putBoolean("Active", burn > 0 && fits && !s.get(0).isEmpty());
        host.set(DataComponents.CUSTOM_DATA, CustomData.of(t));
        host.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(s));
        // The menu is matched by stack identity, and 200 is the fallback cook time when no recipe
        // matches.
        if (player.containerMenu instanceof FurnaceMenu menu && menu.host == host)
            menu.refresh(s, progress, recipe == null ? 200 : recipe.value().getCookingTime(), burn, t.getInt("Duration"));
    }
}

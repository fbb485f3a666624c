/*
 * Furnace fuel item that keeps a count of charges in its stack tag, spends one per burn and is
 * refilled by spending player XP. charge reads and clamps that count, and the burn time, leftover
 * item, durability bar, tooltip and use all work from it. Each burn returns a one-count stack with
 * one charge less as the crafting remainder, so the coal goes back to the fuel slot instead of
 * being used up.
 */
package dev.pelmerix;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class RechargeableCoal extends Item {
    /**
     * One coal per stack, so each piece keeps its own charge.
     */
    public RechargeableCoal() { super(new Properties().stacksTo(1)); }

    /**
     * A stack with no Charge key counts as full, and stored values are clamped to 0..capacity:
     * with capacity 64, a stored 70 reads as 64 and -3 reads as 0.
     */
    public static int charge(ItemStack stack) {
        CompoundTag tag = Util.tag(stack);
        return Math.max(0, Math.min(Config.COAL_CAPACITY.get(),
            tag.contains("Charge") ? tag.getInt("Charge") : Config.COAL_CAPACITY.get()));
    }

    @Override public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) {
        // Any charge gives one 200-tick burn, and an empty coal reports 0, so it no longer counts
        // as fuel.
        return charge(stack) > 0 ? 200 : 0;
    }

    @Override public ItemStack getCraftingRemainingItem(ItemStack stack) {
        ItemStack remaining = stack.copyWithCount(1);
        CompoundTag tag = Util.tag(remaining);
        tag.putInt("Charge", Math.max(0, charge(remaining) - 1));
        Util.store(remaining, tag);
        return remaining;
    }

    @Override public boolean hasCraftingRemainingItem(ItemStack stack) { return true; }
    @Override public boolean isBarVisible(ItemStack stack) { return true; }
    /**
     * Width out of 13 pixels: capacity 64 and charge 32 give round(6.5) = 7.
     */
    @Override public int getBarWidth(ItemStack stack) { return Math.round(13f * charge(stack) / Config.COAL_CAPACITY.get()); }
    @Override public int getBarColor(ItemStack stack) { return 0x63D45C; }

    @Override public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> text, TooltipFlag flag) {
        text.add(Component.literal("Fuel: " + charge(stack) + " / " + Config.COAL_CAPACITY.get() + " charges · " + charge(stack) + " smelts"));
        text.add(Component.literal("Use to recharge · " + Config.COAL_COST.get() + " XP points per recharge"));
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Recharging is only allowed once at least one full recharge amount has been used up.
        int deficit = Config.COAL_CAPACITY.get() - charge(stack);
        // Example with capacity 64 and recharge 16: charge 50 gives deficit 14 and fails; charge
        // 40 gives deficit 24 and refills by 16 to 56. Taking the smaller of deficit and recharge
        // keeps the charge from going past capacity.
        if (deficit < Math.min(Config.COAL_CAPACITY.get(), Config.COAL_RECHARGE.get())) {
            if (!level.isClientSide) player.displayClientMessage(Component.literal("Use at least " + Math.min(Config.COAL_CAPACITY.get(), Config.COAL_RECHARGE.get()) + " charges before recharging"), true);
            return InteractionResultHolder.fail(stack);
        }
        // Only the server writes the tag and takes XP, while the client just passes the deficit
        // check and reports success. Creative players recharge for free.
        if (!level.isClientSide && (player.isCreative() || Util.xp(player) >= Config.COAL_COST.get())) {
            CompoundTag tag = Util.tag(stack);
            tag.putInt("Charge", charge(stack) + Math.min(deficit, Config.COAL_RECHARGE.get()));
            Util.store(stack, tag);
            if (!player.isCreative()) player.giveExperiencePoints(-Config.COAL_COST.get());
        } else if (!level.isClientSide) { player.displayClientMessage(Component.literal("Not enough XP"), true); return InteractionResultHolder.fail(stack); }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

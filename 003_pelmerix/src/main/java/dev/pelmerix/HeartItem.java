/*
 * Keeps each heart used as a count in the player's persistent data, and apply turns that count
 * into a max-health modifier. use only changes the count, so the health bonus changes when apply
 * next runs.
 */
package dev.pelmerix;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Each heart container used adds a heart of maximum health for good. */
public final class HeartItem extends Item {
    public HeartItem() { super(new Properties().stacksTo(16)); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        int hearts = player.getPersistentData().getInt("EverydayHearts");
        // Checked on both sides, so the client also shows the message and fails the use.
        if (hearts >= Config.HEART_LIMIT.get()) { player.displayClientMessage(Component.literal("No room for more hearts"), true); return InteractionResultHolder.fail(stack); }
        if (!level.isClientSide) { player.getPersistentData().putInt("EverydayHearts", hearts + 1); if (!player.isCreative()) stack.shrink(1); }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
    public static void apply(ServerPlayer player) {
        // The count is clamped to the configured limit, so lowering the limit shrinks the bonus
        // without erasing stored hearts. Each heart is 2 health, so 3 hearts add 6.
        int hearts = Math.min(player.getPersistentData().getInt("EverydayHearts"), Config.HEART_LIMIT.get());
        var health = player.getAttribute(Attributes.MAX_HEALTH);
        // A transient modifier is not saved with the player, so the stored count is what lasts.
        if (hearts > 0) health.addOrUpdateTransientModifier(new AttributeModifier(PelmeRix.id("heart_containers"), hearts * 2, AttributeModifier.Operation.ADD_VALUE));
        else health.removeModifier(PelmeRix.id("heart_containers"));
    }
}

/*
 * Item whose use flips an On flag in its stack tag on the server and shows the new state in the
 * action bar. Switching on needs at least the magnet drain amount of XP unless the player is in
 * creative, while switching off is always allowed.
 */
package dev.pelmerix;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Right-click state item used by toggleable utilities. */
public final class ToggleItem extends Item {
    public ToggleItem() { super(new Properties().stacksTo(1)); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            CompoundTag tag = Util.tag(stack);
            // A missing On key reads as false, so a fresh item takes the switch-on path and gets
            // the XP check.
            if (!tag.getBoolean("On") && !player.isCreative() && Util.xp(player) < Config.MAGNET_DRAIN.get()) {
                player.displayClientMessage(Component.literal("Not enough XP to activate the magnet"), true);
                return InteractionResultHolder.fail(stack);
            }
            // The flag is flipped on the tag and then stored back, so the message below reads the
            // new value.
            tag.putBoolean("On", !tag.getBoolean("On"));
            Util.store(stack, tag);
            player.displayClientMessage(Component.literal("Magnet: " + (tag.getBoolean("On") ? "ON" : "OFF")), true);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

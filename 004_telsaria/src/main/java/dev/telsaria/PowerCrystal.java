package dev.telsaria;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/** An XP source for machines, bound to the player who used it last; their level also speeds the machine up. */
public final class PowerCrystal extends Item {
    public PowerCrystal() { super(new Properties().stacksTo(1)); }

    static UUID owner(ItemStack stack) {
        var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return stack.getItem() instanceof PowerCrystal && tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
    }

    // XP points moved out of the owner into the machine, at most max.
    public static int charge(Level level, ItemStack stack, int max) {
        UUID owner = owner(stack);
        return owner == null || max <= 0 || level.getServer() == null ? 0 : PlayerMirrors.get(level.getServer()).take(owner, max);
    }

    // The bound player's experience level while they are online.
    public static int powerLevel(Level level, ItemStack stack) {
        UUID owner = owner(stack);
        ServerPlayer player = owner == null || level.getServer() == null ? null : level.getServer().getPlayerList().getPlayer(owner);
        return player == null ? 0 : player.experienceLevel;
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putUUID("Owner", player.getUUID()));
            player.displayClientMessage(Component.literal("Power Crystal bound to " + player.getName().getString()), true);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

/*
 * Single-stack item that, when used from the main hand, opens a pattern menu on the server side
 * only. The client side just reports success.
 */
package dev.telsaria.crafting;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A pattern card for the autocrafter; use it in the main hand to write a recipe on it. */
public final class PatternItem extends Item {
    public PatternItem() { super(new Properties().stacksTo(1)); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // An off-hand use passes without opening anything.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.pass(stack);
        // The menu opens only for a ServerPlayer. The extra data writer sends nothing, and the
        // public PatternMenu constructor ignores its buffer.
        if (player instanceof ServerPlayer sp) sp.openMenu(new SimpleMenuProvider((id, inventory, p) -> new PatternMenu(id, inventory), Component.literal("Crafting pattern")), buf -> {});
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, and the stack is
        // returned unchanged.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

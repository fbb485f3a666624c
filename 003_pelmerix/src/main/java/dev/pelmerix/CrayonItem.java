/*
 * Draws a rune block on the face of the clicked block: a tethering crayon places the tether rune,
 * any other crayon the ward rune, and each placement costs one of its 64 durability points.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class CrayonItem extends Item {
    private final boolean tethering;
    public CrayonItem(boolean tethering) { super(new Properties().durability(64)); this.tethering = tethering; }

    @Override public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel(); BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        // The target is the space next to the clicked face, so it must be air or another
        // replaceable block.
        if (!level.getBlockState(pos).canBeReplaced()) return InteractionResult.FAIL;
        if (level instanceof ServerLevel server && context.getPlayer() instanceof ServerPlayer player) {
            // Client and server both pass the replace check, but only the server checks edit
            // rights and changes the world.
            if (!Hooks.mayEdit(player, server, pos)) return InteractionResult.FAIL;
            level.setBlockAndUpdate(pos, (tethering ? PelmeRix.TETHER_RUNE : PelmeRix.WARD_RUNE).get().defaultBlockState());
            context.getItemInHand().hurtAndBreak(1, server, player, item -> {});
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}

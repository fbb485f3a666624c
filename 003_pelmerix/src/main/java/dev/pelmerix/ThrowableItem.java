/*
 * Throwable item whose kind number, from 0 to 3, tells the four variants apart. Using it on the
 * server launches a UtilityProjectile that carries a one-item copy of the stack.
 */
package dev.pelmerix;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Sticky net (0), tethering flame (1), throwable torch (2), stone pebble (3). */
public final class ThrowableItem extends Item {
    final int kind;
    public ThrowableItem(int kind) { super(new Properties().stacksTo(16)); this.kind = kind; }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            UtilityProjectile shot = new UtilityProjectile(player, level);
            shot.setItem(stack.copyWithCount(1));
            // Aimed along the player's view at speed 1.5 with inaccuracy 1; outside creative mode,
            // one item is used up per throw.
            shot.shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 1.5F, 1);
            level.addFreshEntity(shot);
            if (!player.isCreative()) stack.shrink(1);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

/*
 * Horn that, while held down, spends experience once a second to work on blocks around the player.
 * By default it advances crops by one age step. A sneaking use flips a Clearing flag in its data,
 * so later use breaks replaceable plants instead. Each pass checks edit permission for every block
 * and stops changing blocks after the configured count.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Held in use, each second costs an XP point and grows the crops around (or clears vegetation). */
public final class HornItem extends Item {
    public HornItem() { super(new Properties().stacksTo(1)); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            // A sneaking use only toggles the flag and does not start using the horn.
            var t = Util.tag(stack); t.putBoolean("Clearing", !t.getBoolean("Clearing")); Util.store(stack, t);
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }
    /**
     * 72000 ticks keeps the horn in use until released.
     */
    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
    @Override public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int left) {
        // left counts down, so the work runs every 20 ticks, once a second, and only on the
        // server.
        if (!(entity instanceof ServerPlayer player) || left % 20 != 0) return;
        // Failing to pay ends the use.
        if (!Util.pay(player, 1)) { player.stopUsingItem(); return; }
        boolean clearing = Util.tag(stack).getBoolean("Clearing");
        int count = Config.HORN_COUNT.get(), r = Config.HORN_RADIUS.get();
        // The box spans r blocks each way horizontally and 2 up and down, so r 3 gives 7 × 7 × 5 =
        // 245 positions.
        for (BlockPos pos : BlockPos.betweenClosed(player.blockPosition().offset(-r, -2, -r), player.blockPosition().offset(r, 2, r))) {
            // Once count reaches 0 the loop keeps going but changes nothing.
            if (count <= 0 || !Hooks.mayEdit(player, player.serverLevel(), pos)) continue;
            BlockState state = level.getBlockState(pos);
            // Clearing breaks non-air replaceable blocks without fluid and drops their items;
            // growing raises a crop that is below its top age by one.
            if (clearing && !state.isAir() && state.canBeReplaced() && state.getFluidState().isEmpty() && Hooks.breakAllowed(player, player.serverLevel(), pos)) { level.destroyBlock(pos, true); count--; }
            else if (!clearing && state.getBlock() instanceof CropBlock crop && !crop.isMaxAge(state)) { level.setBlockAndUpdate(pos, crop.getStateForAge(crop.getAge(state) + 1)); count--; }
        }
    }
}

/*
 * Places its fluid where the player aims without the bucket ever emptying, and charges experience
 * on the server. It fills the clicked block if that block is replaceable, and otherwise the block
 * against the clicked face. It places only after both the edit check and the payment pass, and
 * water and lava each have their own cost from Config.
 */
package dev.pelmerix;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/** Bottomless buckets pour without emptying, for XP. */
public final class AlloyBucket extends BucketItem {
    public AlloyBucket(Fluid fluid) { super(fluid, new Properties().stacksTo(1)); }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
        // An empty-fluid bucket, or a look that hits no block, does nothing and lets other
        // handling run.
        if (content == Fluids.EMPTY || hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(stack);
        var pos = level.getBlockState(hit.getBlockPos()).canBeReplaced() ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
        // If even that block cannot be replaced, the use fails with no charge.
        if (!level.getBlockState(pos).canBeReplaced()) return InteractionResultHolder.fail(stack);
        // The client only returns success; the checks, the payment and the block change run on the
        // server.
        if (!level.isClientSide) {
            if (!Hooks.mayEdit((ServerPlayer) player, (ServerLevel) level, pos)) return InteractionResultHolder.fail(stack);
            if (!Util.pay(player, content == Fluids.WATER ? Config.WATER_BUCKET_COST.get() : Config.LAVA_BUCKET_COST.get())) { player.displayClientMessage(Component.literal("Not enough XP"), true); return InteractionResultHolder.fail(stack); }
            // Sets the fluid's source block and returns the held stack unchanged.
            level.setBlockAndUpdate(pos, content.defaultFluidState().createLegacyBlock());
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

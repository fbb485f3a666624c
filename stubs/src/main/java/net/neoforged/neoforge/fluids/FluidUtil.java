// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public final class FluidUtil {
    private FluidUtil() {}
    /** A bucket used on a block's fluid handler: a full one empties into it, an empty one takes a bucketful out. */
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos, Direction side) {
        var tank = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
        ItemStack held = player.getItemInHand(hand), result;
        if (tank == null) return false;
        // Only buckets are handled here, while NeoForge takes any item with a fluid handler
        // capability.
        if (held.getItem() instanceof BucketItem bucket) {
            FluidStack content = new FluidStack(bucket.content, 1000);
            if (tank.fill(content, FluidAction.SIMULATE) < 1000) return false;
            tank.fill(content, FluidAction.EXECUTE);
            result = new ItemStack(Items.BUCKET);
        } else if (held.is(Items.BUCKET) && tank.drain(1000, FluidAction.SIMULATE).getAmount() == 1000 && tank.drain(1000, FluidAction.SIMULATE).getFluid().getBucket() != Items.AIR) {
            result = new ItemStack(tank.drain(1000, FluidAction.EXECUTE).getFluid().getBucket());
        } else return false;
        if (player.getAbilities().instabuild) return true;
        held.shrink(1);
        if (held.isEmpty()) player.setItemInHand(hand, result); else player.getInventory().placeItemBackInInventory(result);
        return true;
    }
}

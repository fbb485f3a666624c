/*
 * Pairs two pipes through wireless fittings, with the held stack storing under "Pair" the position
 * of the first pipe it was fitted to. On a sneak-use, if that pipe is in range and has a wireless
 * fitting not yet paired, the new fitting is paired to it, that fitting is rewritten to point
 * here, and the held stack forgets Pair. Otherwise the new fitting goes in unpaired, and the held
 * stack remembers this position.
 */
package dev.telsaria;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

/** Joins two distant pipes: sneak-use fits a link on one pipe, sneak-use on a second fits another, and the two pair up. */
public final class WirelessPipeItem extends Item {
    public WirelessPipeItem() { super(new Properties()); }

    public static BlockPos pair(ItemStack stack) {
        var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Returns null for any other item and for stacks without a Pair key.
        return stack.getItem() instanceof WirelessPipeItem && tag.contains("Pair") ? BlockPos.of(tag.getLong("Pair")) : null;
    }

    private static ItemStack paired(ItemStack stack, BlockPos with) {
        // The fitted copy is a single item, with Pair set or removed to match the pairing.
        ItemStack copy = stack.copyWithCount(1);
        CustomData.update(DataComponents.CUSTOM_DATA, copy, t -> { if (with == null) t.remove("Pair"); else t.putLong("Pair", with.asLong()); });
        return copy;
    }

    @Override public InteractionResult useOn(UseOnContext context) {
        var level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        BlockPos here = context.getClickedPos(), start = pair(stack);
        // The range is a Manhattan distance. For a range of 64, a start 40 blocks east and 30
        // north measures 70, so no pairing happens.
        PipeState other = start == null || start.distManhattan(here) > Config.WIRELESS_RANGE.get() ? null : PipeNetwork.pipe(level, start);
        int open = -1;
        // When several faces qualify, the last one wins.
        for (int i = 0; other != null && i < 6; i++) if (other.fittings[i].getItem() instanceof WirelessPipeItem && pair(other.fittings[i]) == null) open = i;
        // A use without sneaking passes before anything is changed.
        if (!context.isSecondaryUseActive()) return InteractionResult.PASS;
        InteractionResult result = PipeNetwork.fit(context, paired(stack, open < 0 ? null : start));
        // On the client, or when fitting fails, nothing is rewritten, so pairing state changes
        // only on the server.
        if (!result.consumesAction() || level.isClientSide) return result;
        if (open >= 0) other.fittings[open] = paired(other.fittings[open], here);
        // Copied into a final local so the lambda below can read it.
        boolean done = open >= 0;
        CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> { if (done) t.remove("Pair"); else t.putLong("Pair", here.asLong()); });
        return result;
    }
}

package dev.telsaria;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** Extractor or depositor fitting: used on a pipe's face toward a machine or inventory, it fits itself there. */
public final class PipeAttachmentItem extends Item {
    public final int tier;
    /**
     * True for an extractor, false for a depositor.
     */
    public final boolean extract;

    public PipeAttachmentItem(int tier, boolean extract) {
        super(new Properties());
        this.tier = tier;
        this.extract = extract;
    }

    @Override public InteractionResult useOn(UseOnContext context) {
        // Fits only on a pipe face that is an endpoint, and passes a single item so the fitting
        // never carries the hand's count.
        return PipeNetwork.endpoint(context.getLevel(), context.getClickedPos(), context.getClickedFace())
                ? PipeNetwork.fit(context, context.getItemInHand().copyWithCount(1)) : InteractionResult.PASS;
    }
}

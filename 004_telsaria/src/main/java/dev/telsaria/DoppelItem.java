package dev.telsaria;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.UseOnContext;

/** A doppel block's item: sneak-use on a chest (a tank, for the doppeltank) links it; the doppel placed from it mirrors that partner. */
public final class DoppelItem extends BlockItem {
    public DoppelItem(FactoryBlock block) { super(block, new Properties()); }

    @Override public InteractionResult useOn(UseOnContext context) {
        if (!context.isSecondaryUseActive()) return super.useOn(context);
        if (!(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof FactoryEntity partner)
                || partner.kind != (((FactoryBlock) getBlock()).kind == TelsaRia.Kind.DOPPEL_TANK ? TelsaRia.Kind.TANK : TelsaRia.Kind.CHEST))
            return InteractionResult.FAIL;
        setBlockEntityData(context.getItemInHand(), TelsaRia.ENTITY.get(), StorageLink.to(partner));
        context.getPlayer().displayClientMessage(Component.literal("Linked to " + partner.getDisplayName().getString()), true);
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}

/*
 * Base for handheld items that remember one machine position and open a menu for it from anywhere.
 * Sneak-using on a FactoryEntity that the subclass accepts stores the packed position under Bound
 * in the stack's custom data. A later use reads that position back and checks the block entity
 * there and accepts again. On the server it then asks the subclass to open its menu if the player
 * may use that position.
 */
package dev.telsaria;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A handheld that sneak-use binds to a machine and use opens from afar. */
public abstract class LinkedItem extends Item {
    LinkedItem(Properties properties) { super(properties); }

    /**
     * This decides which machines the item binds to. It is checked at binding and again on every
     * use, so a block that was replaced by one not accepted stops working.
     */
    abstract boolean accepts(FactoryEntity machine);

    /**
     * Called only on the server, and only after the access check has passed.
     */
    abstract void open(ServerPlayer player, FactoryEntity machine);

    @Override public InteractionResult useOn(UseOnContext context) {
        if (!context.isSecondaryUseActive() || !(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof FactoryEntity be) || !accepts(be))
            return InteractionResult.PASS;
        // This runs on both sides. The position is packed with BlockPos.asLong and unpacked with
        // BlockPos.of in use.
        CustomData.update(DataComponents.CUSTOM_DATA, context.getItemInHand(), t -> t.putLong("Bound", be.getBlockPos().asLong()));
        context.getPlayer().displayClientMessage(Component.literal("Bound to " + be.getDisplayName().getString()), true);
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Use fails when the item is unbound, when no FactoryEntity is at the stored position, or
        // when accepts now refuses that block.
        if (!tag.contains("Bound") || !(level.getBlockEntity(BlockPos.of(tag.getLong("Bound"))) instanceof FactoryEntity be) || !accepts(be))
            return InteractionResultHolder.fail(stack);
        // If the access check refuses, use still reports success but opens nothing.
        if (player instanceof ServerPlayer sp && Access.mayUse(sp, sp.serverLevel(), be.getBlockPos()))
            open(sp, be);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

/*
 * Item that opens the side settings of a FactoryEntity it is used on, for a player who passes
 * Access.mayUse.
 */
package dev.telsaria;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** Sneak-used on a machine, opens the settings of its sides. */
public final class ConfigurationTool extends Item {
    public ConfigurationTool() { super(new Properties().stacksTo(1)); }

    @Override public InteractionResult useOn(UseOnContext context) {
        // Any block without a FactoryEntity lets the use pass on.
        if (!(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof FactoryEntity be)) return InteractionResult.PASS;
        // The buffer carries the machine position, which the client constructor of
        // ConfigurationMenu reads back.
        if (context.getPlayer() instanceof ServerPlayer player && Access.mayUse(player, player.serverLevel(), be.getBlockPos()))
            player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new ConfigurationMenu(id, inventory, be), Component.literal("Configuration")),
                    buf -> buf.writeBlockPos(be.getBlockPos()));
        // Success is returned on both sides even when access was refused, so the click is used up.
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}

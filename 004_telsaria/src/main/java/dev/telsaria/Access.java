package dev.telsaria;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Protection checks: what a player may use, and where a machine may act. */
public final class Access {
    private Access() {}

    public static boolean mayUse(ServerPlayer player, ServerLevel level, BlockPos pos) {
        return !player.isSpectator() && player.mayBuild() && level.mayInteract(player, pos);
    }

    // A machine acts only on loaded blocks inside the border, and where its owner, when online, could act.
    public static boolean automation(UUID owner, ServerLevel level, BlockPos from, BlockPos target) {
        ServerPlayer player = owner == null ? null : level.getServer().getPlayerList().getPlayer(owner);
        return level.hasChunkAt(target) && level.getWorldBorder().isWithinBounds(target) && (player == null || level.mayInteract(player, target));
    }
}

/*
 * Permission checks for world edits. mayEdit needs both the player's build permission and the
 * level's own interaction check for that position. breakAllowed fires a NeoForge break event and
 * allows the break unless a listener cancels it.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class Hooks {
    public static boolean mayEdit(ServerPlayer player, ServerLevel level, BlockPos pos) { return player.mayBuild() && level.mayInteract(player, pos); }
    public static boolean breakAllowed(ServerPlayer player, ServerLevel level, BlockPos pos) { return !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player)).isCanceled(); }
}

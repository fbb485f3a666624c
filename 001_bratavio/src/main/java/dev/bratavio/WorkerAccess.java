package dev.bratavio;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class WorkerAccess {
  private WorkerAccess() {}

  // The owner or an operator; members of the owner's scoreboard team once team access is on.
  public static boolean manage(WorkerGolem worker, ServerPlayer player) {
    if (worker.ownerId() == null || player.getUUID().equals(worker.ownerId()) || player.hasPermissions(2)) return true;
    var team = player.getTeam();
    return worker.teamShared() && team != null && team.getPlayers().contains(worker.ownerName());
  }

  public static boolean work(WorkerGolem worker, ServerPlayer owner, BlockPos pos) {
    return owner.mayBuild() && worker.level().mayInteract(owner, pos);
  }

  // Protection mods refuse a break by cancelling the event fired in the owner's name.
  public static boolean breakBlock(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state) {
    return !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos.immutable(), state, player)).isCanceled();
  }
}

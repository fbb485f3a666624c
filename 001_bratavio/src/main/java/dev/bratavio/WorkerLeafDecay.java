/*
 * Delays leaf decay after a worker chops a log. schedule() records the log position for its level
 * with a due time 20 ticks ahead. After each server level ticks, the due entries are taken out,
 * and nearby natural leaves that no remaining log can support are destroyed. Levels are held
 * weakly, so a queue never keeps an unloaded level alive.
 */
package dev.bratavio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = BrataVio.ID)
public final class WorkerLeafDecay {
  private static final Map<ServerLevel, Map<BlockPos, Long>> PENDING = new WeakHashMap<>();
  private static final int REACH = 6;

  private WorkerLeafDecay() {}

  public static void schedule(ServerLevel level, BlockPos log) {
    // Scheduling the same log again just moves its due time.
    PENDING.computeIfAbsent(level, l -> new HashMap<>()).put(log.immutable(), level.getGameTime() + 20);
  }

  @SubscribeEvent
  public static void tick(LevelTickEvent.Post event) {
    if (!(event.getLevel() instanceof ServerLevel level) || !PENDING.containsKey(level)) return;
    List<BlockPos> due = new ArrayList<>();
    // due.add always returns true, so each due entry is both collected and removed, while later
    // entries stay queued.
    PENDING.get(level).entrySet().removeIf(entry -> entry.getValue() <= level.getGameTime() && due.add(entry.getKey()));
    due.forEach(log -> decay(level, log));
  }

  // Natural leaves near the chopped log fall once no log is left within reach of them.
  private static void decay(ServerLevel level, BlockPos log) {
    List<BlockPos> logs = new ArrayList<>();
    // Logs are gathered over twice the reach, because a leaf up to 6 from the chopped log can rest
    // on a log up to 6 beyond it.
    for (BlockPos pos : BlockPos.betweenClosed(log.offset(-2 * REACH, -2 * REACH, -2 * REACH), log.offset(2 * REACH, 2 * REACH, 2 * REACH)))
      if (level.getBlockState(pos).is(BlockTags.LOGS)) logs.add(pos.immutable());
    for (BlockPos pos : BlockPos.betweenClosed(log.offset(-REACH, -REACH, -REACH), log.offset(REACH, REACH, REACH))) {
      BlockState state = level.getBlockState(pos);
      // Persistent leaves are skipped. For example, a leaf 3 east of the chopped log survives if a
      // log lies 8 east, since they are 5 apart by Manhattan distance. Destroyed leaves drop their
      // items.
      if (state.is(BlockTags.LEAVES) && state.hasProperty(LeavesBlock.PERSISTENT) && !state.getValue(LeavesBlock.PERSISTENT) &&
          logs.stream().noneMatch(wood -> wood.distManhattan(pos) <= REACH)) level.destroyBlock(pos.immutable(), true);
    }
  }
}

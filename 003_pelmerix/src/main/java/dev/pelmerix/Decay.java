/*
 * Queues a leaf check for each broken log and runs it once its due game time arrives. schedule
 * does nothing while leaf decay is off in the config. tick removes each due entry and destroys,
 * with drops, every non-persistent leaf block within 6 blocks of the log that has no log within 4
 * blocks of itself. clear drops every queued check.
 */
package dev.pelmerix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Some ticks after a log breaks, the natural leaves around it with no log near fall. */
public final class Decay {
    private record Pending(ServerLevel level, BlockPos pos, long due) {}
    private static final List<Pending> PENDING = new ArrayList<>();

    /**
     * pos.immutable() stops a caller's reused mutable position from shifting the queued spot.
     */
    public static void schedule(ServerLevel level, BlockPos pos) { if (Config.LEAF_DECAY.get()) PENDING.add(new Pending(level, pos.immutable(), level.getGameTime() + Config.LEAF_DELAY.get())); }
    public static void tick(long time) {
        // Iterating over a copy lets due entries be removed from PENDING inside the loop.
        for (Pending p : List.copyOf(PENDING)) if (p.due <= time) {
            PENDING.remove(p);
            for (BlockPos leaf : BlockPos.betweenClosed(p.pos.offset(-6, -6, -6), p.pos.offset(6, 6, 6))) {
                BlockState state = p.level.getBlockState(leaf);
                if (state.getBlock() instanceof LeavesBlock && !state.getValue(LeavesBlock.PERSISTENT) && !log(p.level, leaf)) p.level.destroyBlock(leaf.immutable(), true);
            }
        }
    }
    private static boolean log(ServerLevel level, BlockPos leaf) { for (BlockPos near : BlockPos.betweenClosed(leaf.offset(-4, -4, -4), leaf.offset(4, 4, 4))) if (level.getBlockState(near).is(BlockTags.LOGS)) return true; return false; }
    public static void clear() { PENDING.clear(); }
}

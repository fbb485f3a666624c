/*
 * A light-emitting block whose positions sit in a static set that is checked on every
 * FinalizeSpawnEvent. A hostile spawning naturally or from a spawner, closer than the configured
 * radius to a listed position that still holds a ward lantern, has its spawn cancelled. The set
 * gains entries on placement and on random ticks, which catches lanterns loaded from a save. An
 * entry is dropped when the block is replaced by another block.
 */
package dev.pelmerix;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/** Hostiles are not born naturally or from spawners near a lantern; commands and spawn eggs still work. */
@EventBusSubscriber(modid = PelmeRix.ID)
public final class WardLantern extends Block {
    /**
     * Shared by all levels and holds bare positions; the block-state check at spawn time makes an
     * entry count only if the spawning mob's own level has a lantern there.
     */
    private static final Set<BlockPos> LANTERNS = new HashSet<>();
    /**
     * randomTicks is what lets randomTick re-add lanterns that were never placed in this session.
     */
    public WardLantern() { super(Properties.of().strength(1).lightLevel(s -> 15).randomTicks()); }

    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) { LANTERNS.add(pos.immutable()); }
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { LANTERNS.add(pos.immutable()); } // a lantern loaded from a save
    /**
     * A state change to another lantern state keeps the entry; only a different block removes it.
     */
    @Override protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) { if (!replacement.is(this)) LANTERNS.remove(pos); }
    @SubscribeEvent public static void spawn(FinalizeSpawnEvent event) {
        BlockPos at = event.getEntity().blockPosition(); Level level = event.getEntity().level();
        // closerThan is a strict distance test, so a mob exactly at the radius is still allowed.
        // Other spawn types, such as commands and spawn eggs, are never cancelled.
        if (event.getEntity() instanceof Enemy && (event.getSpawnType() == MobSpawnType.NATURAL || event.getSpawnType() == MobSpawnType.SPAWNER)
                && LANTERNS.stream().anyMatch(p -> p.closerThan(at, Config.WARD_RADIUS.get()) && level.getBlockState(p).is(PelmeRix.WARD_LANTERN.get()))) event.setSpawnCancelled(true);
    }
}

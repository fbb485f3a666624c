/*
 * Keeps a world-wide record of dead worker UUIDs as saved data in the overworld under the name
 * bratavio_workers, so the record survives restarts and all dimensions share it.
 */
package dev.bratavio;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class WorkerLedger extends SavedData {
  private final Set<UUID> dead = new LinkedHashSet<>();

  public static WorkerLedger get(MinecraftServer server) {
    return server.overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(WorkerLedger::new, WorkerLedger::load, null), BrataVio.ID + "_workers");
  }

  public void dead(UUID worker) {
    // Only a new UUID marks the data dirty, so repeated reports trigger no extra save.
    if (dead.add(worker)) setDirty();
  }

  private static WorkerLedger load(CompoundTag tag, HolderLookup.Provider registries) {
    WorkerLedger ledger = new WorkerLedger();
    // Entries come back in saved order, which is the set's insertion order.
    for (Tag id : tag.getList("Dead", Tag.TAG_STRING)) ledger.dead.add(UUID.fromString(id.getAsString()));
    return ledger;
  }

  @Override
  public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
    ListTag list = new ListTag();
    dead.forEach(id -> list.add(StringTag.valueOf(id.toString())));
    tag.put("Dead", list);
    return tag;
  }
}

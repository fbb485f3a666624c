/*
 * The chunk loader function of a FactoryEntity. Radius 0, 1 or 2 covers a square of 1, 3 or 5
 * chunks centred on the machine's chunk. On each tick, once the paid period has run out, it tries
 * to pay the upkeep for the next interval. The chunks are forced while the machine is running and
 * paid, and released otherwise.
 */
package dev.telsaria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.world.chunk.TicketController;

/** Keeps a square of 1, 3 or 5 chunks around it loaded while its upkeep is paid, once per interval. */
public final class ChunkLoader {
    public static final TicketController TICKETS = new TicketController(TelsaRia.id("chunk_loader"));
    private final FactoryEntity machine;
    public int radius;
    public long paidUntil;
    private boolean loaded;

    ChunkLoader(FactoryEntity machine) { this.machine = machine; }

    /**
     * Chunks per side: radius 2 gives 5.
     */
    int areaWidth() { return radius * 2 + 1; }

    /**
     * Upkeep scales with the number of chunks, so radius 1 costs 9 times the base.
     */
    int upkeepXp() { return Config.xp(TelsaRia.Kind.CHUNK_LOADER) * areaWidth() * areaWidth(); }

    int upkeepEnergy() { return Config.energy(TelsaRia.Kind.CHUNK_LOADER) * areaWidth() * areaWidth(); }

    boolean tick() {
        long now = machine.getLevel().getGameTime();
        // Payment is tried only after the period has run out, and paidUntil restarts from now.
        if (machine.running && now >= paidUntil && machine.payCost(upkeepXp(), upkeepEnergy(), true)) paidUntil = now + Config.CHUNK_INTERVAL.get();
        // Releases when stopped or unpaid, and forces only on the change from unloaded to loaded,
        // so tickets are not added again every tick.
        if (!machine.running || now >= paidUntil) release();
        else if (!loaded) force(loaded = true);
        return loaded;
    }

    /**
     * Does nothing unless the chunks are currently forced.
     */
    public void release() { if (loaded) force(loaded = false); }

    private void force(boolean add) {
        // Shifting by 4 turns block coordinates into chunk coordinates and rounds negatives down,
        // so block -1 lies in chunk -1.
        int x = machine.getBlockPos().getX() >> 4, z = machine.getBlockPos().getZ() >> 4;
        // Each ticket belongs to the machine's position, and the final true asks for the chunks to
        // tick as well as stay loaded.
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++)
            TICKETS.forceChunk((ServerLevel) machine.getLevel(), machine.getBlockPos(), x + dx, z + dz, add, true);
    }

    void save(CompoundTag tag) { tag.putInt("Radius", radius); tag.putLong("PaidUntil", paidUntil); }

    /**
     * A saved radius outside 0 to 2 is clamped. loaded is not saved, so the first tick after
     * loading forces the chunks again.
     */
    void load(CompoundTag tag) { radius = PipeOptions.clamp(tag.getInt("Radius"), 0, 2); paidUntil = tag.getLong("PaidUntil"); }
}

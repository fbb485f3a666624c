// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<Object[]> scheduled = new ArrayList<>();
    private final it.unimi.dsi.fastutil.longs.LongSet forced = new it.unimi.dsi.fastutil.longs.LongOpenHashSet();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(new Storage(), false, dimension); this.server = server; }
    /** The world data that the client's view of this level shares. */
    public Storage storage() { return storage; }
    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public it.unimi.dsi.fastutil.longs.LongSet getForcedChunks() { return forced; }
    public void scheduleTick(BlockPos pos, Block block, int delay) { scheduled.add(new Object[] {pos.immutable(), block, getGameTime() + delay}); }
    /**
     * Sends nothing and gives 0; the real one returns how many players were sent the particles.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /** One game tick: the clock, due block ticks, block-entity tickers, then every entity. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
        // No random block ticks, fluid ticks or chunk work run here, unlike the real level.
        tickTime();
        for (Object[] due : new ArrayList<>(scheduled)) if ((long) due[2] <= getGameTime()) {
            scheduled.remove(due);
            BlockState state = getBlockState((BlockPos) due[0]);
            if (state.is((Block) due[1])) state.tick(this, (BlockPos) due[0], random);
        }
        // Block entities tick before entities here; the real level ticks them after entities.
        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        for (Entity e : allEntities()) if (!e.isRemoved() && !NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) { e.tickCount++; e.tick(); }
        allEntities();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common.world.chunk;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;

public final class TicketController {
    public TicketController(ResourceLocation id) {}
    /** Forces a chunk to stay loaded, or lets it go: the level keeps its forced chunks by position. */
    public boolean forceChunk(ServerLevel level, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        // Owner and ticking are ignored here; NeoForge tracks tickets per owner.
        long chunk = chunkX & 0xFFFFFFFFL | (chunkZ & 0xFFFFFFFFL) << 32;
        return add ? level.getForcedChunks().add(chunk) : level.getForcedChunks().remove(chunk);
    }
}

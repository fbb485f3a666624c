// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.status.*;

/** Every chunk of the world is there. */
public class ChunkSource {
    private final Level level;
    public ChunkSource(Level level) { this.level = level; }
    public LevelChunk getChunk(int x, int z, ChunkStatus status, boolean load) { return new LevelChunk(level, x, z); }
}

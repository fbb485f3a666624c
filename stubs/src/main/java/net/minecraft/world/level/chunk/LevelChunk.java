// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.*;
import net.minecraft.world.level.levelgen.*;

/**
 * getHeight leaves x and z unmasked; Minecraft masks them with & 15.
 */
public class LevelChunk {
    private final Level level;
    private final int x, z;
    public LevelChunk(Level level, int x, int z) { this.level = level; this.x = x; this.z = z; }
    /** The height of the top block of a column, at x and z within the chunk. */
    public int getHeight(Heightmap.Types type, int x, int z) { return level.getHeight(type, this.x * 16 + x, this.z * 16 + z) - 1; }
}

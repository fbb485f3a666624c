// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.border;

import net.minecraft.core.*;

public class WorldBorder {
    public static final double MAX_SIZE = 5.999997E7F;
    public boolean isWithinBounds(BlockPos pos) { return Math.abs(pos.getX()) < MAX_SIZE / 2 && Math.abs(pos.getZ()) < MAX_SIZE / 2; }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.*;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(null), BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private Shapes() {}
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /** The box around both shapes. */
    public static VoxelShape or(VoxelShape a, VoxelShape b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() ? b : a;
        AABB x = a.bounds(), y = b.bounds();
        // Minecraft keeps the exact union; here the gap between two boxes that lie apart counts as
        // filled.
        return box(Math.min(x.minX, y.minX), Math.min(x.minY, y.minY), Math.min(x.minZ, y.minZ), Math.max(x.maxX, y.maxX), Math.max(x.maxY, y.maxY), Math.max(x.maxZ, y.maxZ));
    }
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) { return new VoxelShape(new AABB(x0, y0, z0, x1, y1, z1)); }
}

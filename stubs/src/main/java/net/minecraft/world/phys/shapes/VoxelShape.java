// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.*;

public final class VoxelShape {
    private final AABB box;
    VoxelShape(AABB box) { this.box = box; }
    public boolean isEmpty() { return box == null; }
    public AABB bounds() { return box; }
}

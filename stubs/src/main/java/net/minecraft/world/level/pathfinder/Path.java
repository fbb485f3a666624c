// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.pathfinder;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

/** A straight way to a target, with a node at each block along it. */
public class Path {
    private final List<BlockPos> nodes;
    private final Vec3 target;
    public Path(List<BlockPos> nodes, Vec3 target) { this.nodes = nodes; this.target = target; }
    public boolean canReach() { return true; }
    public int getNodeCount() { return nodes.size(); }
    public BlockPos getNodePos(int i) { return nodes.get(i); }
    public Vec3 targetPosition() { return target; }
}

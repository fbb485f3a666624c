// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.ai.navigation;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.pathfinder.*;
import net.minecraft.world.phys.*;

/** Moves the mob straight toward its goal, at its speed, each tick. */
public class PathNavigation {
    protected final Mob mob;
    private Path path;
    private double speed;
    public PathNavigation(Mob mob) { this.mob = mob; }
    public Path createPath(BlockPos pos, int accuracy) { return createPath(Vec3.atBottomCenterOf(pos)); }
    /**
     * A straight line of the blocks crossed, ignoring obstacles; Minecraft searches a walkable
     * path and may return null.
     */
    private Path createPath(Vec3 target) {
        List<BlockPos> nodes = new ArrayList<>();
        Vec3 from = mob.position();
        int steps = (int) Math.ceil(from.distanceTo(target));
        for (int i = 0; i <= steps; i++) { BlockPos node = BlockPos.containing(from.lerp(target, steps == 0 ? 1 : (double) i / steps)); if (nodes.isEmpty() || !nodes.get(nodes.size() - 1).equals(node)) nodes.add(node); }
        return new Path(nodes, target);
    }
    public boolean moveTo(double x, double y, double z, double speed) { return moveTo(createPath(new Vec3(x, y, z)), speed); }
    public boolean moveTo(Entity entity, double speed) { return moveTo(createPath(entity.position()), speed); }
    public boolean moveTo(Path path, double speed) { if (path == null) return false; this.path = path; this.speed = speed; return true; }
    public boolean isDone() { return path == null; }
    public void stop() { path = null; }
    public void tick() {
        if (path == null) return;
        Vec3 target = path.targetPosition(), at = mob.position();
        double step = speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED), distance = at.distanceTo(target);
        // Moves by setting the position, through walls; Minecraft steers via the move control.
        if (distance <= step) { mob.setPos(target); path = null; }
        else mob.setPos(at.add(target.subtract(at).scale(step / distance)));
    }
}

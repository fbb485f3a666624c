// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class ClipContext {
    final Vec3 from, to;
    final Block block;
    final Fluid fluid;
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public enum Block { COLLIDER, OUTLINE, VISUAL }
    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /**
     * A new context on each call, where Minecraft returns one shared empty context.
     */
    static CollisionContext empty() { return new CollisionContext() {}; }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client;

import net.minecraft.world.phys.*;

public class Camera {
    public Vec3 getPosition() { Minecraft mc = Minecraft.getInstance(); return mc == null ? Vec3.ZERO : mc.player.getEyePosition(); }
}

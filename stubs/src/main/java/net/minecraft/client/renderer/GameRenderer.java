// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer;

import net.minecraft.client.*;

public class GameRenderer {
    private final Camera camera = new Camera();
    public Camera getMainCamera() { return camera; }
    public static float getNightVisionScale(net.minecraft.world.entity.LivingEntity entity, float partialTick) { return 1F; }
}

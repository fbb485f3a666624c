// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public void translateAndRotate(PoseStack pose) { pose.translate(x / 16.0F, y / 16.0F, z / 16.0F); }
}

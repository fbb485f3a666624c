// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

/** Draws nothing; subclasses say which texture they would use. */
public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;
    protected EntityRenderer(EntityRendererProvider.Context context) {}
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {}
    public abstract ResourceLocation getTextureLocation(T entity);
}

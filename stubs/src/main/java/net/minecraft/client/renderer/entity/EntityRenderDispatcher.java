// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

/** Has no renderers to draw with: every entity gets one that draws nothing. */
public class EntityRenderDispatcher {
    public void setRenderShadow(boolean shadow) {}
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers, int light) {}
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return new EntityRenderer<Entity>(new EntityRendererProvider.Context()) { public ResourceLocation getTextureLocation(Entity e) { return null; } };
    }
}

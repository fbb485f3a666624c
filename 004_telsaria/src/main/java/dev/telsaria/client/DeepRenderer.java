/*
 * Renders the stack in slot 0 of the barrel's deep handler as a fixed item at the block centre, at
 * half scale.
 */
package dev.telsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.telsaria.FactoryEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;

/** Shows the barrel's item on its face. */
final class DeepRenderer {
    private DeepRenderer() {}

    static void render(FactoryEntity barrel, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.pushPose();
        // Moving to the centre first means the halving at the next step shrinks the item around
        // the middle of the block.
        pose.translate(0.5, 0.5, 0.5);
        pose.scale(0.5F, 0.5F, 0.5F);
        Minecraft.getInstance().getItemRenderer().renderStatic(barrel.deep.getStackInSlot(0), ItemDisplayContext.FIXED, light, overlay, pose, buffers, barrel.getLevel(), 0);
        pose.popPose();
    }
}

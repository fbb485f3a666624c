/*
 * Draws each of the six fittings as a fixed item pushed out from the block centre toward its own
 * face, at 0.4 scale.
 */
package dev.telsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.telsaria.FactoryEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;

/** Draws each fitting on its face of the pipe. */
final class PipeRenderer {
    private PipeRenderer() {}

    static void render(FactoryEntity pipe, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        for (Direction d : Direction.values()) {
            pose.pushPose();
            // Steps 0.4 along the face's normal from the centre; UP gives (0.5, 0.9, 0.5).
            pose.translate(0.5 + d.getStepX() * 0.4, 0.5 + d.getStepY() * 0.4, 0.5 + d.getStepZ() * 0.4);
            pose.scale(0.4F, 0.4F, 0.4F);
            // fittings is indexed by Direction ordinal, so it must hold six entries.
            Minecraft.getInstance().getItemRenderer().renderStatic(pipe.pipe.fittings[d.ordinal()], ItemDisplayContext.FIXED, light, overlay, pose, buffers, pipe.getLevel(), 0);
            pose.popPose();
        }
    }
}

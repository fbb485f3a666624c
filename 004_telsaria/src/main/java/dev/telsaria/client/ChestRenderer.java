/*
 * Renders a factory block entity by drawing its block state under a pose turned about a hinge
 * line. The angle is read from the entity's lid fields on every frame.
 */
package dev.telsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.telsaria.FactoryEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.Mth;

/** Draws the chest with its lid swung open as far as the lid state says. */
final class ChestRenderer {
    ChestRenderer(BlockEntityRendererProvider.Context context) {}

    void render(FactoryEntity chest, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.pushPose();
        // Moving onto the hinge line before the turn and back after it makes the model pivot on
        // that line instead of on the block's corner.
        pose.translate(0, 0.625, 0.0625);
        // Blends oldLid toward lid by the frame fraction, then scales the result to degrees about
        // X; oldLid 0, lid 1 and partial 0.5 give -45.
        pose.mulPose(Axis.XP.rotationDegrees(-90 * Mth.lerp(partial, chest.oldLid, chest.lid)));
        pose.translate(0, -0.625, -0.0625);
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(chest.getBlockState(), pose, buffers, light, overlay);
        pose.popPose();
    }
}

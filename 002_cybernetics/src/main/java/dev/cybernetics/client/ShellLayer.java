/*
 * A player render layer that, for each of the four armor slots holding a cybernetic piece, draws
 * that piece's item model attached to the matching body part so it follows the part's motion.
 * Head, chest, legs and feet map by shared array index to the head, body, right leg and left leg,
 * so the two arrays must stay aligned.
 */
package dev.cybernetics.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.cybernetics.Cybernetics;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws the shell of each worn piece on its body part. */
final class ShellLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    ShellLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, EntityModelSet models) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        var model = getParentModel();
        ModelPart[] parts = {model.head, model.body, model.rightLeg, model.leftLeg};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < 4; i++) {
            var piece = Cybernetics.piece(player.getItemBySlot(slots[i]));
            if (piece == null) continue;
            // Each piece gets its own push and pop, so one part's transform never carries into the
            // next.
            pose.pushPose();
            parts[i].translateAndRotate(pose);
            // Draws a new stack of the piece's item, not the worn stack, using the head display
            // transform; the player id serves as the model's random seed.
            Minecraft.getInstance().getItemRenderer().renderStatic(new ItemStack(piece.item().get()), ItemDisplayContext.HEAD, light,
                    OverlayTexture.NO_OVERLAY, pose, buffers, player.level(), player.getId());
            pose.popPose();
        }
    }
}

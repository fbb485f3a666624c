/*
 * An item renderer for mob bottles. It always draws the standalone empty-bottle model first. When
 * the stack holds a mob and a client level exists, it also draws that mob, built by MobBottle.mob,
 * at 30% scale inside the bottle.
 */
package dev.pelmerix.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.pelmerix.MobBottle;
import dev.pelmerix.PelmeRix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class BottleRenderer extends BlockEntityWithoutLevelRenderer {
    public BottleRenderer() { super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels()); }

    @Override public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        Minecraft mc = Minecraft.getInstance();
        // The glass is drawn from the separately loaded item/mob_bottle_empty model, which is
        // passed straight to the item renderer.
        mc.getItemRenderer().render(stack, context, false, pose, buffers, light, overlay, mc.getModelManager().getModel(ModelResourceLocation.standalone(PelmeRix.id("item/mob_bottle_empty"))));
        // Stops after the empty bottle when there is no mob, or when there is no level to build
        // the mob entity in.
        if (!MobBottle.filled(stack) || mc.level == null) return;
        // Moves to the centre of the item space just above its base and scales by 0.3. The push
        // and pop keep this from leaking into later rendering.
        pose.pushPose(); pose.translate(.5, .15, .5); pose.scale(.3F, .3F, .3F);
        mc.getEntityRenderDispatcher().render(MobBottle.mob(stack, mc.level), 0, 0, 0, 0, 0, pose, buffers, light);
        pose.popPose();
    }
}

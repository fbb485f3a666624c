/*
 * Draws the worker golem item as a small 3D model of the golem rather than a flat icon. One golem
 * is built lazily and reused across calls, and it is rebuilt whenever the client's level changes.
 * Each render reads the upgrade tier stored in the stack's custom data, applies it to that golem,
 * and then draws it through the normal entity renderer.
 */
package dev.bratavio.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.bratavio.WorkerGolem;
import dev.bratavio.BrataVio;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

final class WorkerItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Shared across every stack this renderer draws, so the tier is set again on each call before
     * drawing.
     */
    private WorkerGolem preview;

    WorkerItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack item, ItemDisplayContext display, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Rebuilding on a level change keeps the golem tied to the current world. If creation
        // returns null, nothing is drawn for that frame.
        if (preview == null || preview.level() != mc.level) {
            preview = BrataVio.WORKER.get().create(mc.level);
            if (preview == null) return;
            preview.setYRot(0.0F);
            preview.yBodyRot = 0.0F;
            preview.yHeadRot = 0.0F;
            preview.setOnGround(true);
        }

        // The tier defaults to 0 when the stack has no custom data or no "State" compound. For
        // example, a stack holding State.WorkTier = 2 draws the tier-2 golem.
        int tier = 0;
        var tag = item.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (tag.contains("State")) tier = tag.getCompound("State").getInt("WorkTier");
        preview.setPreviewWorkTier(tier);

        pose.pushPose();
        // The popPose in finally keeps the pose stack balanced even if entity rendering throws.
        try {
            // Centre the golem in the item's block space with its feet just above the floor.
            pose.translate(0.5D, 0.03D, 0.5D);
            mc.getEntityRenderDispatcher().getRenderer(preview).render(preview, 0.0F, 0.0F,
                    pose, buffers, light);
        } finally {
            pose.popPose();
        }
    }
}

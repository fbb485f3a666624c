// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.item.*;

/** Draws nothing. */
public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, net.minecraft.world.level.Level level, int seed) {}
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light, int overlay, BakedModel model) {}
}

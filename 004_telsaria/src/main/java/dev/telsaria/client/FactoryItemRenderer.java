/*
 * Item renderer that draws a block item's default block state through the client's block renderer,
 * so the item shows the same model as the block.
 */
package dev.telsaria.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws the chest items as their closed block. */
final class FactoryItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * The dispatcher and model set come from the running client, so the client instance must exist
     * before this is built.
     */
    FactoryItemRenderer() { super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels()); }

    @Override public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // The stack's item must be a BlockItem or the cast throws; only the default state is
        // drawn, so nothing in the stack changes the model.
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(((BlockItem) stack.getItem()).getBlock().defaultBlockState(), pose, buffers, light, overlay);
    }
}

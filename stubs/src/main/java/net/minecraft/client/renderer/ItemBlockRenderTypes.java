// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

public final class ItemBlockRenderTypes {
    private ItemBlockRenderTypes() {}
    public static void setRenderLayer(Block block, RenderType type) {}
}

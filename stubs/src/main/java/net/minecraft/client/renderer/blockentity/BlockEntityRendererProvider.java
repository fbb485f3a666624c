// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.*;

/** Makes a block entity's renderer; the stand-in draws with none. */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    Object create(Context context);
    class Context {}
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level;

import net.minecraft.core.*;

public interface LevelReader extends BlockGetter {
    default boolean hasChunkAt(BlockPos pos) { return true; }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    boolean isClientSide();
}

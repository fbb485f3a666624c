// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public abstract class BaseFireBlock extends Block {
    protected BaseFireBlock(Properties properties) { super(properties); }
    public static BlockState getState(BlockGetter level, BlockPos pos) { return Blocks.FIRE.defaultBlockState(); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.context;

import net.minecraft.core.*;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) { super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult()); }
    /** Where the block goes: into the clicked block when it can be replaced, else beside it on the clicked face. */
    @Override public BlockPos getClickedPos() { BlockPos clicked = super.getClickedPos(); return getLevel().getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(getClickedFace()); }
}

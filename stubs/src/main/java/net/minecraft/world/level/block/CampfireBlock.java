// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class CampfireBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    public CampfireBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(LIT, true)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIT); }
    /** Smoke reaches a block from a lit campfire up to five blocks below it, through open space. */
    public static boolean isSmokeyPos(Level level, BlockPos pos) {
        for (int depth = 1; depth <= 5; depth++) {
            BlockState below = level.getBlockState(pos.below(depth));
            if (below.getBlock() instanceof CampfireBlock) return below.getValue(LIT);
            if (!below.getCollisionShape(level, pos.below(depth)).isEmpty()) return false;
        }
        return false;
    }
}

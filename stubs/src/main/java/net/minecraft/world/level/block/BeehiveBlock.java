// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/**
 * getTicker is not overridden, so hives get no ticker, unlike Minecraft, which ticks them on the
 * server.
 */
public class BeehiveBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final IntegerProperty HONEY_LEVEL = BlockStateProperties.LEVEL_HONEY;
    public BeehiveBlock(Properties properties) { super(properties); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(HONEY_LEVEL, FACING); }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BeehiveBlockEntity(pos, state); }
    public void resetHoneyLevel(Level level, BlockState state, BlockPos pos) { level.setBlock(pos, state.setValue(HONEY_LEVEL, 0), 3); }
}

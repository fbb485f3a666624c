// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.storage.loot.*;

/**
 * Drops come only from this flat sapling chance, whereas Minecraft's leaves take their drops from
 * a loot table.
 */
public class LeavesBlock extends Block {
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    private final Block sapling;
    LeavesBlock(Properties properties, Block sapling) { super(properties); this.sapling = sapling; registerDefaultState(defaultBlockState().setValue(PERSISTENT, false)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(DISTANCE, PERSISTENT); }
    /** Leaves drop a sapling one time in twenty. */
    @Override protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { return sapling != null && params.getLevel().getRandom().nextInt(20) == 0 ? List.of(new ItemStack(sapling)) : List.of(); }
}

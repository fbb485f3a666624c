/*
 * Block with a block entity: each placed bank gets its own BankEntity from newBlockEntity, and
 * noOcclusion keeps it from hiding the faces of neighbouring blocks.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BankBlock extends Block implements EntityBlock {
    public BankBlock() { super(Properties.of().strength(3).noOcclusion()); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BankEntity(pos, state); }
}

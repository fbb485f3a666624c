package dev.pelmerix;

import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public final class BankBlock extends Block implements EntityBlock {
    public BankBlock() { super(Properties.of().strength(3).noOcclusion()); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BankEntity(pos, state); }
}

package dev.pelmerix;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public final class BankEntity extends BlockEntity {
    public BankEntity(BlockPos pos, BlockState state) { super(PelmeRix.BANK_ENTITY.get(), pos, state); }
}

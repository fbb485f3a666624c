/*
 * Block entity that the bank block creates; it binds itself to the registered BANK_ENTITY type and
 * adds no state of its own.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BankEntity extends BlockEntity {
    public BankEntity(BlockPos pos, BlockState state) { super(PelmeRix.BANK_ENTITY.get(), pos, state); }
}

/*
 * Adds a signal block-state property, from 0 to 15, to the base factory block's properties, and
 * registers the block with kind CONTROL and its tier.
 */
package dev.telsaria;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** The solar farm controller, which shows the redstone signal it reads. */
public final class SolarControllerBlock extends FactoryBlock {
    public static final IntegerProperty SIGNAL = IntegerProperty.create("signal", 0, 15);

    public SolarControllerBlock(int tier) { super(TelsaRia.Kind.CONTROL, tier); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Calling super first keeps the base block's properties alongside SIGNAL.
        super.createBlockStateDefinition(builder);
        builder.add(SIGNAL);
    }
}

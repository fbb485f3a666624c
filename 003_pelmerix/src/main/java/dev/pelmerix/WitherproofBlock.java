/*
 * A block that a wither boss cannot destroy; any other entity gets the default answer, and the
 * passable flag removes its collision.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class WitherproofBlock extends Block {
    public WitherproofBlock(Properties properties, boolean glass, boolean passable) { super(passable ? properties.noCollission() : properties); }
    @Override public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return !(entity instanceof WitherBoss) && super.canEntityDestroy(state, level, pos, entity); }
}

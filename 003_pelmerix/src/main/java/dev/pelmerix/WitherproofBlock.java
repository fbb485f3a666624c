package dev.pelmerix;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.boss.wither.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public final class WitherproofBlock extends Block {
    public WitherproofBlock(Properties properties, boolean glass, boolean passable) { super(passable ? properties.noCollission() : properties); }
    @Override public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return !(entity instanceof WitherBoss) && super.canEntityDestroy(state, level, pos, entity); }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

/** A block as it stood, to put back when a placement is refused. */
public class BlockSnapshot {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;
    private final CompoundTag data;
    private BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state, CompoundTag data) { this.level = level; this.pos = pos.immutable(); this.state = state; this.data = data; }
    public static BlockSnapshot create(ResourceKey<Level> dimension, LevelAccessor level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        // When a block entity is present, a LevelAccessor that is not a Level throws
        // ClassCastException here, while NeoForge reads registryAccess from the accessor itself.
        return new BlockSnapshot(level, pos, level.getBlockState(pos), be == null ? null : be.saveWithoutMetadata(((Level) level).registryAccess()));
    }
    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public boolean restore() {
        level.setBlock(pos, state, 3);
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null && data != null) be.loadWithComponents(data, ((Level) level).registryAccess());
        return true;
    }
}

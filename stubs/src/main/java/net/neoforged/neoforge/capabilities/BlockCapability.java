// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

/** Something a block may offer to its neighbours (an item, fluid or energy handler), found through the providers the mods registered. */
public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> byType = new HashMap<>();
    final Map<Block, IBlockCapabilityProvider<T, C>> byBlock = new HashMap<>();
    private BlockCapability(ResourceLocation name) { this.name = name; }
    public static <T> BlockCapability<T, net.minecraft.core.Direction> createSided(ResourceLocation name, Class<T> type) { return new BlockCapability<>(name); }
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity be, C context) {
        IBlockCapabilityProvider<T, C> block = byBlock.get(state.getBlock());
        if (block != null) { T found = block.getCapability(level, pos, state, be, context); if (found != null) return found; }
        ICapabilityProvider<BlockEntity, C, T> provider = be == null ? null : byType.get(be.getType());
        return provider == null ? null : provider.getCapability(be, context);
    }
}

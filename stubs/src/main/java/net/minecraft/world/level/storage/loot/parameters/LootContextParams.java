// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public final class LootContextParams {
    public static final LootContextParam<Entity> THIS_ENTITY = of("this_entity");
    public static final LootContextParam<Vec3> ORIGIN = of("origin");
    public static final LootContextParam<ItemStack> TOOL = of("tool");
    public static final LootContextParam<BlockEntity> BLOCK_ENTITY = of("block_entity");
    public static final LootContextParam<BlockState> BLOCK_STATE = of("block_state");
    private LootContextParams() {}
    private static <T> LootContextParam<T> of(String name) { return new LootContextParam<>(ResourceLocation.withDefaultNamespace(name)); }
}

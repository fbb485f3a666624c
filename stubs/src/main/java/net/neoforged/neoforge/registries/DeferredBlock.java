// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> implements ItemLike {
    protected DeferredBlock(ResourceKey<Block> key) { super(key); }
    public Item asItem() { return get().asItem(); }
    /**
     * Package-private in this stub, unlike NeoForge, where createBlock is public.
     */
    static <T extends Block> DeferredBlock<T> createBlock(net.minecraft.resources.ResourceLocation id) { return new DeferredBlock<>(ResourceKey.create(Registries.BLOCK, id)); }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements ItemLike {
    protected DeferredItem(ResourceKey<Item> key) { super(key); }
    public Item asItem() { return get(); }
    static <T extends Item> DeferredItem<T> createItem(net.minecraft.resources.ResourceLocation id) { return new DeferredItem<>(ResourceKey.create(Registries.ITEM, id)); }
}

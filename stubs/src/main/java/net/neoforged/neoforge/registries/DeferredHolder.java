// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

/** A registry entry that is filled in when its registry is. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private T value;
    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) { return new DeferredHolder<>(ResourceKey.create(registry, id)); }
    void bind(Object value) { @SuppressWarnings("unchecked") T t = (T) value; this.value = t; }
    /** The entry, looked up in its registry once it is there. */
    @SuppressWarnings("unchecked") public T get() {
        if (value == null) value = (T) BuiltInRegistries.registry(ResourceKey.<R>createRegistryKey(key.registry())).getOptional(key.location()).orElse(null);
        if (value == null) throw new NullPointerException("Registry Object not present: " + key.location());
        return value;
    }
    public R value() { return get(); }
    public boolean isBound() { return value != null || BuiltInRegistries.registry(ResourceKey.<R>createRegistryKey(key.registry())).containsKey(key.location()); }
    public ResourceLocation getId() { return key.location(); }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public boolean equals(Object o) { return o instanceof DeferredHolder<?, ?> h && h.key.equals(key); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}

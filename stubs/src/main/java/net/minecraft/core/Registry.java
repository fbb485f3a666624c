// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.core;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;

/** A registry of game objects by id; the default entry answers unknown ids where one is set. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }
    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) { registry.put(id, value); return value; }
    @SuppressWarnings("unchecked") public void put(ResourceLocation id, Object value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, (T) value);
        holders.put((T) value, new Holder.Reference<>(ResourceKey.create(key, id), (T) value));
    }
    public T get(ResourceLocation id) { T value = byId.get(id); return value == null && defaultId != null ? byId.get(defaultId) : value; }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public ResourceLocation getKey(T value) { Holder.Reference<T> holder = holders.get(value); return holder == null ? defaultId : holder.key().location(); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> holder = holders.get(value); return holder == null ? Holder.direct(value) : holder; }
    /**
     * An unknown id throws NullPointerException here, unlike Minecraft, which throws
     * IllegalStateException.
     */
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> id) { return Objects.requireNonNull(holders.get(byId.get(id.location())), id::toString); }
    /**
     * An unknown name throws JsonParseException at once, unlike Minecraft's codec, which returns
     * an error result.
     */
    public Codec<T> byNameCodec() { return e -> getOptional(ResourceLocation.parse(e.getAsString())).orElseThrow(() -> new JsonParseException("Unknown " + e)); }
    public Stream<Holder.Reference<T>> holders() { return byId.values().stream().map(holders::get); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public Iterator<T> iterator() { return byId.values().iterator(); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

/** A named tag: the members bound by the vanilla classes that fill it, and those that data/<namespace>/tags/<registry>/<path>.json on the classpath names. */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> NAMED = new HashMap<>();
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    @SafeVarargs public final TagKey<T> bind(T... values) { synchronized (MEMBERS) { MEMBERS.computeIfAbsent(this, k -> new HashSet<>()).addAll(Arrays.asList(values)); } return this; }
    @SuppressWarnings("unchecked") public boolean contains(Object value) {
        synchronized (MEMBERS) { return MEMBERS.getOrDefault(this, Set.of()).contains(value) || NAMED.computeIfAbsent(this, TagKey::read).contains(BuiltInRegistries.registry(registry).getKey((T) value)); }
    }
    private static Set<ResourceLocation> read(TagKey<?> tag) {
        Set<ResourceLocation> ids = new HashSet<>();
        try {
            // Each value is taken as a plain id, so a #tag reference isn't expanded and an object
            // entry throws, unlike datapack loading, which supports both.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data/" + tag.location.getNamespace() + "/tags/" + tag.registry.location().getPath() + "/" + tag.location.getPath() + ".json")))
                try (InputStream in = url.openStream()) { JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject().getAsJsonArray("values").forEach(v -> ids.add(ResourceLocation.parse(v.getAsString()))); }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return ids;
    }
}

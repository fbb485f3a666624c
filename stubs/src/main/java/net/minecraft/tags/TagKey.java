// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.tags;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

/** A named tag; its members are bound by the vanilla classes that fill it (the game reads them from data). */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    @SafeVarargs public final TagKey<T> bind(T... values) { synchronized (MEMBERS) { MEMBERS.computeIfAbsent(this, k -> new HashSet<>()).addAll(Arrays.asList(values)); } return this; }
    public boolean contains(Object value) { synchronized (MEMBERS) { return MEMBERS.getOrDefault(this, Set.of()).contains(value); } }
}

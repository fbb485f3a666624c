// Stand-in for Mojang's DataFixerUpper: only what this project calls, not the real one.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;

public interface Codec<A> {
    Codec<String> STRING = JsonElement::getAsString;
    Codec<Integer> INT = JsonElement::getAsInt;
    Codec<Float> FLOAT = JsonElement::getAsFloat;
    A decode(JsonElement json);
    /**
     * A missing field throws NullPointerException here; real codecs give an error result.
     */
    default MapCodec<A> fieldOf(String name) { return m -> decode(Objects.requireNonNull(m.get(name), name)); }
    default MapCodec<A> optionalFieldOf(String name, A fallback) { return m -> m.has(name) ? decode(m.get(name)) : fallback; }
    default Codec<List<A>> listOf() { return e -> e.getAsJsonArray().asList().stream().map(this::decode).toList(); }
}

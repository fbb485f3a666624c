// Stand-in for Mojang's DataFixerUpper: only what this project calls, not the real one.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.*;
import java.util.function.*;

public interface MapCodec<A> {
    A decode(JsonObject map);
    default Codec<A> codec() { return e -> decode(e.getAsJsonObject()); }
    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return m -> to.apply(decode(m)); }
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
}

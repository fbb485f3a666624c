// Stand-in for Mojang's DataFixerUpper: only what this project calls, not the real one.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> field) {
    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist here; the real Instance.group takes up to sixteen fields.
         */
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return (i, f) -> m -> f.apply(a.field.decode(m), b.field.decode(m)); }
    }
    public interface P2<O, A, B> { MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f); }
}

// Stand-in for Mojang's DataFixerUpper: only what this project calls, not the real one.
package com.mojang.datafixers.util;

/** One of two values; the stand-in keeps neither, as nothing reads them back. */
public final class Either<L, R> {
    private Either() {}
    /**
     * Holds no value, unlike DataFixerUpper's right().
     */
    public static <L, R> Either<L, R> right(R value) { return new Either<>(); }
}

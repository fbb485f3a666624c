// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.util;

import java.util.*;

public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    /**
     * Wraps java.util.Random; Minecraft's create() returns its own generator instead.
     */
    static RandomSource create() { Random random = new Random(); return create(random); }
    private static RandomSource create(Random r) {
        return new RandomSource() {
            public int nextInt(int bound) { return r.nextInt(bound); }
            public float nextFloat() { return r.nextFloat(); }
            public double nextDouble() { return r.nextDouble(); }
            public boolean nextBoolean() { return r.nextBoolean(); }
        };
    }
}

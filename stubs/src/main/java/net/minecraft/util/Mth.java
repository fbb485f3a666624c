// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
    public static double positiveModulo(double v, double m) { return (v % m + m) % m; }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
}

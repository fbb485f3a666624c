/*
 * Clamps an int into an inclusive range; for example, clamp(5, 0, 3) gives 3.
 */
package dev.telsaria;

public final class PipeOptions {
    private PipeOptions() {}

    public static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
}

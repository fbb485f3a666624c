// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.nbt;

public final class NbtAccounter {
    public static NbtAccounter create(long quota) { return new NbtAccounter(); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.util;

public interface StringRepresentable {
}

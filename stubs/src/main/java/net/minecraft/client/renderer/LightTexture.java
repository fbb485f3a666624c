// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;
    public static int pack(int block, int sky) { return block << 4 | sky << 20; }
    public static int block(int packed) { return packed >>> 4 & 0xF; }
    public static int sky(int packed) { return packed >>> 20 & 0xF; }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINE_STRIP = new RenderType(), TRANSLUCENT = new RenderType(), CUTOUT = new RenderType();
    public static RenderType lineStrip() { return LINE_STRIP; }
    public static RenderType translucent() { return TRANSLUCENT; }
    public static RenderType cutout() { return CUTOUT; }
}

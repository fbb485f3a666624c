// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.*;

/** An image drawn in memory; uploading it to the screen is inert. */
public class DynamicTexture {
    private final NativeImage pixels;
    public DynamicTexture(int width, int height, boolean clear) { pixels = new NativeImage(width, height, clear); }
    public NativeImage getPixels() { return pixels; }
    public void upload() {}
}

// Stand-in for Mojang's Blaze3D: only what this project calls, not the real one.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width, height;
    private final int[] pixels;
    public NativeImage(int width, int height, boolean clear) { this.width = width; this.height = height; pixels = new int[width * height]; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setPixelRGBA(int x, int y, int abgr) { pixels[x + y * width] = abgr; }
}

// Stand-in for Mojang's Blaze3D: only what this project calls, not the real one.
package com.mojang.blaze3d.platform;

/** The game window; the stand-in has no device, so its handle is 0 and must not be handed to GLFW. */
public class Window { public long getWindow() { return 0; } }

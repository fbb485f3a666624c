// Stand-in for Mojang's Blaze3D: only what this project calls, not the real one.
package com.mojang.blaze3d.platform;

/** No device here: the handle is 0, not for GLFW. */
public class Window { public long getWindow() { return 0; } }

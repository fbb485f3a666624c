// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.*;

/** Plays nothing. */
public class SoundManager {
    public void play(SoundInstance sound) {}
}

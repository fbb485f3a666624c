// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.*;
import net.minecraft.sounds.*;

public class SimpleSoundInstance implements SoundInstance {
    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) { return new SimpleSoundInstance(); }
}

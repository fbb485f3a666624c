// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public Holder<MobEffect> getEffect() { return effect; }
    /** Counts the effect down a tick; false once it has run out. */
    public boolean tick() { return duration == -1 || --duration > 0; }
}

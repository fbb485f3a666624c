// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    /**
     * The colour is dropped here; Minecraft's MobEffect keeps it and returns it from getColor.
     */
    protected MobEffect(MobEffectCategory category, int colour) { this.category = category; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType FISHING = new SimpleParticleType(), SPLASH = new SimpleParticleType(), HAPPY_VILLAGER = new SimpleParticleType(), END_ROD = new SimpleParticleType(), ELECTRIC_SPARK = new SimpleParticleType(), FLAME = new SimpleParticleType();
    private ParticleTypes() {}
}

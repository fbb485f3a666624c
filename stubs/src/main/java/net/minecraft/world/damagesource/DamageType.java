// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}

/*
 * Adds OrbCount to ExperienceOrb, reading and writing the orb's private count field through a
 * shadow, so code can cast an orb to OrbCount to read or change how many orbs it stands for.
 */
package dev.pelmerix.mixin.impl;

import dev.pelmerix.mixin.OrbCount;

import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbMixin implements OrbCount {
    @Shadow private int count;
    @Override public int everyday$count() { return count; }
    @Override public void everyday$count(int count) { this.count = count; }
}

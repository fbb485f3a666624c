// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;

public abstract class LivingDamageEvent extends Event {
    /** After the damage was taken off the health. */
    public static class Post extends LivingDamageEvent {
        private final LivingEntity entity;
        private final DamageSource source;
        private final float damage;
        public Post(LivingEntity entity, DamageSource source, float damage) { this.entity = entity; this.source = source; this.damage = damage; }
        public LivingEntity getEntity() { return entity; }
        public DamageSource getSource() { return source; }
        public float getNewDamage() { return damage; }
    }
}

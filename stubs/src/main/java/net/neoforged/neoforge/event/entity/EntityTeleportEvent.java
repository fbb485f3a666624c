// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;

/**
 * Unlike NeoForge, this stub carries no target position, only the entity.
 */
public abstract class EntityTeleportEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    protected EntityTeleportEvent(LivingEntity entity) { this.entity = entity; }
    public LivingEntity getEntity() { return entity; }
    public static class EnderEntity extends EntityTeleportEvent {
        public EnderEntity(LivingEntity entity) { super(entity); }
        public LivingEntity getEntityLiving() { return getEntity(); }
    }
}

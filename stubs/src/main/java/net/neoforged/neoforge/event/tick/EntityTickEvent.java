// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;

public abstract class EntityTickEvent extends Event {
    private final Entity entity;
    protected EntityTickEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
    public static class Pre extends EntityTickEvent implements ICancellableEvent { public Pre(Entity entity) { super(entity); } }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.*;

/**
 * Unlike NeoForge, this stub keeps no level, position or difficulty.
 */
public class FinalizeSpawnEvent extends Event {
    private final Mob mob;
    private final MobSpawnType type;
    private boolean cancelled;
    public FinalizeSpawnEvent(Mob mob, MobSpawnType type) { this.mob = mob; this.type = type; }
    public Mob getEntity() { return mob; }
    public MobSpawnType getSpawnType() { return type; }
    public void setSpawnCancelled(boolean cancel) { cancelled = cancel; }
    public boolean isSpawnCancelled() { return cancelled; }
}

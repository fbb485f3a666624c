// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity direct, causing;
    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) { this.type = type; this.direct = direct; this.causing = causing; }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    public Entity getEntity() { return causing; }
}

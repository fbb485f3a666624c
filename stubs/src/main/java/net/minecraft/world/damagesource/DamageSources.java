// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class DamageSources {
    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    /**
     * Finds types in a built-in registry; Minecraft reads them from the level's registries.
     */
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(BuiltInRegistries.registry(DamageTypes.REGISTRY).getHolderOrThrow(key), direct, causing); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource thrown(Entity projectile, Entity thrower) { return source(DamageTypes.THROWN, projectile, thrower); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class DamageTypes {
    /**
     * Puts each type, all with exhaustion 0.1, in the registry; Minecraft only declares keys here.
     */
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("damage_type"));
    public static final ResourceKey<DamageType> GENERIC = key("generic"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"), FALL = key("fall"),
        CAMPFIRE = key("campfire"), IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"), MAGIC = key("magic"), STARVE = key("starve"), THROWN = key("thrown");
    private DamageTypes() {}
    private static ResourceKey<DamageType> key(String name) {
        ResourceKey<DamageType> key = ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace(name));
        BuiltInRegistries.registry(REGISTRY).put(key.location(), new DamageType(name, 0.1F));
        return key;
    }
}

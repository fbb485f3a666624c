// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20, 1, 1024), MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0, 1024),
        ATTACK_DAMAGE = register("generic.attack_damage", 2, 0, 2048), ATTACK_SPEED = register("generic.attack_speed", 4, 0, 1024),
        ATTACK_KNOCKBACK = register("generic.attack_knockback", 0, 0, 5), KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0, 0, 1),
        FOLLOW_RANGE = register("generic.follow_range", 32, 0, 2048), ARMOR = register("generic.armor", 0, 0, 30), SCALE = register("generic.scale", 1, 0.0625, 16),
        STEP_HEIGHT = register("generic.step_height", 0.6, 0, 10), SAFE_FALL_DISTANCE = register("generic.safe_fall_distance", 3, -1024, 1024),
        FALL_DAMAGE_MULTIPLIER = register("generic.fall_damage_multiplier", 1, 0, 100), BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5, 0, 64),
        ENTITY_INTERACTION_RANGE = register("player.entity_interaction_range", 3, 0, 64), LUCK = register("generic.luck", 0, -1024, 1024),
        JUMP_STRENGTH = register("generic.jump_strength", 0.42, 0, 32);
    private Attributes() {}
    private static Holder<Attribute> register(String name, double value, double min, double max) {
        Registry<Attribute> registry = BuiltInRegistries.registry(Registries.ATTRIBUTE);
        return registry.wrapAsHolder(Registry.register(registry, ResourceLocation.withDefaultNamespace(name), new Attribute("attribute.name." + name, value, min, max)));
    }
}

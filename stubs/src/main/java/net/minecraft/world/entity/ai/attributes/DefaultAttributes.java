// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.world.entity.*;

/** The attributes each living entity type starts with: the vanilla ones, and those the mods put at start. */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    static {
        put(EntityType.PLAYER, net.minecraft.world.entity.player.Player.createAttributes().build());
        put(EntityType.ZOMBIE, net.minecraft.world.entity.monster.Zombie.createAttributes().build());
        put(EntityType.CREEPER, net.minecraft.world.entity.monster.Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25).build());
        put(EntityType.SHEEP, net.minecraft.world.entity.animal.Sheep.createAttributes().build());
        put(EntityType.COW, net.minecraft.world.entity.animal.Cow.createAttributes().build());
        put(EntityType.BEE, net.minecraft.world.entity.animal.Bee.createAttributes().build());
        // Plain monster values; Minecraft gives the wither 300 health, armor and more speed.
        put(EntityType.WITHER, net.minecraft.world.entity.monster.Monster.createMonsterAttributes().build());
        put(EntityType.IRON_GOLEM, net.minecraft.world.entity.animal.IronGolem.createAttributes().build());
    }
    private DefaultAttributes() {}
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }
    /**
     * Minecraft has no public put; NeoForge mods add attributes through
     * EntityAttributeCreationEvent.
     */
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}

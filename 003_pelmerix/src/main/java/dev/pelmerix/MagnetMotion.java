/*
 * Pulls nearby dropped items and experience orbs toward a player by nudging their velocity, each
 * kind searched within its own configured radius around the player's bounding box.
 */
package dev.pelmerix;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class MagnetMotion {
    public static void pull(Player player) {
        // Items whose pickup delay is still running are left alone, while orbs are not filtered.
        for (ItemEntity item : player.level().getEntitiesOfClass(ItemEntity.class,
                player.getBoundingBox().inflate(Config.MAGNET_RADIUS.getAsInt()),
                e -> e.isAlive() && !e.hasPickUpDelay())) {
            move(item, player);
        }
        for (ExperienceOrb orb : player.level().getEntitiesOfClass(ExperienceOrb.class,
                player.getBoundingBox().inflate(Config.MAGNET_XP_RADIUS.getAsInt()))) {
            move(orb, player);
        }
    }

    // Steers the entity toward the player by blending its velocity toward a clamped target speed.
    private static void move(Entity entity, Player player) {
        Vec3 delta = player.position().add(0, 0.5, 0).subtract(entity.position());
        double distance = delta.length();
        // Skipping near-zero distances avoids dividing by a tiny length below.
        if (distance < 0.05) return;
        // Target speed is a quarter of the distance clamped to 0.18 to 0.8, so 2 blocks gives 0.5,
        // 0.4 blocks gives 0.18 and 4 blocks gives 0.8.
        Vec3 desired = delta.scale(Math.min(0.8, Math.max(0.18, distance * 0.25)) / distance);
        entity.setDeltaMovement(entity.getDeltaMovement().lerp(desired, 0.55));
        entity.hasImpulse = true;
    }
}

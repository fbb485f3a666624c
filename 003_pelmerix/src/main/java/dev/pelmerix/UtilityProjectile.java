/*
 * A thrown item entity whose effect on impact depends on the ThrowableItem kind it carries. Kind 0
 * freezes mobs nearby. Kind 1 freezes them and adds a Zone to UtilityEvents.ZONES that lasts the
 * tether duration. Kind 2 places a torch on the struck face. Kind 3, which any other item also
 * falls back to, deals 2 damage to an entity it hits. Effects run only on the server, and the
 * projectile is then discarded. Freezing writes an expiry tick and the mob's position into its
 * persistent data for other code to read.
 */
package dev.pelmerix;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class UtilityProjectile extends ThrowableItemProjectile {
    public UtilityProjectile(EntityType<UtilityProjectile> type, Level level) { super(type, level); }
    /**
     * Used when an entity throws it; the public constructor is for the entity type factory.
     */
    UtilityProjectile(LivingEntity thrower, Level level) { super(PelmeRix.PROJECTILE.get(), thrower, level); }
    @Override protected Item getDefaultItem() { return PelmeRix.EXTRA.get("stone_pebble").get(); }

    @Override protected void onHit(HitResult hit) {
        if (!(level() instanceof ServerLevel level)) return;
        // An item that is not a ThrowableItem, including the default pebble, acts as kind 3.
        int kind = getItem().getItem() instanceof ThrowableItem t ? t.kind : 3;
        if (kind == 0) freeze(level, Config.NET_RADIUS.get(), Config.NET_DURATION.get());
        else if (kind == 1) { freeze(level, Config.TETHER_RADIUS.get(), Config.TETHER_DURATION.get()); UtilityEvents.ZONES.add(new UtilityEvents.Zone(level, position(), Config.TETHER_RADIUS.get(), level.getGameTime() + Config.TETHER_DURATION.get())); }
        else if (kind == 2 && hit instanceof BlockHitResult block) {
            // The block space in front of the struck face, where the torch would go.
            BlockPos at = block.getBlockPos().relative(block.getDirection());
            // The torch is set only if that space can be replaced and the torch can stand there;
            // otherwise the carried item drops as an item entity.
            if (level.getBlockState(at).canBeReplaced() && PelmeRix.THROWABLE_TORCH.get().defaultBlockState().canSurvive(level, at)) level.setBlockAndUpdate(at, PelmeRix.THROWABLE_TORCH.get().defaultBlockState());
            else spawnAtLocation(getItem());
        } else if (kind == 3 && hit instanceof EntityHitResult entity) entity.getEntity().hurt(damageSources().thrown(this, getOwner()), 2);
        // Runs on every server-side hit, so a torch that hits an entity, or a kind 3 item that
        // hits a block, disappears with no effect.
        discard();
    }
    private void freeze(ServerLevel level, double radius, int ticks) {
        // The box search is cut down to a sphere by the distance filter: with radius 4, a mob 4
        // blocks out along each of two axes is about 5.7 away and is skipped.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, getBoundingBox().inflate(radius), m -> m.distanceTo(this) <= radius)) {
            CompoundTag data = mob.getPersistentData();
            // The expiry is an absolute game time: at tick 1000 with 100 ticks, the mob stays
            // frozen until 1100.
            data.putLong("EverydayFrozenUntil", level.getGameTime() + ticks);
            data.putDouble("FrozenX", mob.getX()); data.putDouble("FrozenY", mob.getY()); data.putDouble("FrozenZ", mob.getZ());
        }
    }
}

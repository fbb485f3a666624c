// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

/** Flies as thrown, falling a little a tick, until it hits a block or a living entity. */
public abstract class ThrowableItemProjectile extends Entity implements ItemSupplier {
    private ItemStack item = ItemStack.EMPTY;
    private Entity owner;
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity thrower, Level level) { this(type, level); owner = thrower; setPos(thrower.getX(), thrower.getEyeY() - 0.1, thrower.getZ()); }
    protected abstract Item getDefaultItem();
    public ItemStack getItem() { return item.isEmpty() ? new ItemStack(getDefaultItem()) : item; }
    public void setItem(ItemStack stack) { item = stack; }
    public Entity getOwner() { return owner; }
    /**
     * Ignores the shooter, roll and inaccuracy in this stub; Minecraft adds random spread and the
     * shooter's motion.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) { setXRot(xRot); setYRot(yRot); setDeltaMovement(getLookAngle().scale(speed)); }
    @Override public void tick() {
        super.tick();
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        for (Entity e : level().getEntities(this, new AABB(from, to).inflate(0.3), e -> e instanceof LivingEntity && e != owner)) { hit = new EntityHitResult(e); break; }
        if (hit.getType() != HitResult.Type.MISS) { setPos(hit.getLocation()); onHit(hit); return; }
        setPos(to);
        setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -0.03, 0));
    }
    protected void onHit(HitResult hit) {}
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    /**
     * Saves nothing here, so a reloaded projectile loses its item, unlike Minecraft, which stores
     * it.
     */
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
}

/*
 * A fishing bobber entity owned by a worker golem. It keeps the owner's runtime entity id in
 * synced data so both sides can look the owner up. On the server it removes itself once the owner
 * is gone, dead, or no longer reports holding it.
 */
package dev.bratavio;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class GolemFishingBobber extends Entity {
  private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.defineId(GolemFishingBobber.class, EntityDataSerializers.INT);

  public GolemFishingBobber(EntityType<? extends GolemFishingBobber> type, Level level) {
    super(type, level);
  }

  public GolemFishingBobber(WorkerGolem owner, BlockPos water) {
    this(BrataVio.BOBBER.get(), owner.level());
    entityData.set(OWNER, owner.getId());
    // Centers the bobber on the water block horizontally and lifts it 0.9 above the block's base.
    moveTo(water.getX() + 0.5, water.getY() + 0.9, water.getZ() + 0.5);
  }

  public WorkerGolem getOwner() {
    return level().getEntity(entityData.get(OWNER)) instanceof WorkerGolem worker ? worker : null;
  }

  @Override
  public void tick() {
    super.tick();
    WorkerGolem owner = getOwner();
    if (!level().isClientSide() && (owner == null || !owner.isAlive() || !owner.hasFishingBobber(this))) discard();
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
    // -1 stays in place until the second constructor sets a real owner.
    builder.define(OWNER, -1);
  }

  @Override
  protected void readAdditionalSaveData(CompoundTag tag) {}

  @Override
  protected void addAdditionalSaveData(CompoundTag tag) {}
}

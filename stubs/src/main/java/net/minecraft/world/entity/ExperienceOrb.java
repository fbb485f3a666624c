// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity;

import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

/** Experience points in the world; a player touching it takes them. */
public class ExperienceOrb extends Entity {
    private int value, count = 1;
    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }
    public ExperienceOrb(Level level, double x, double y, double z, int value) { this(EntityType.EXPERIENCE_ORB, level); setPos(x, y, z); this.value = value; }
    public int getValue() { return value; }
    /**
     * Drifts only: no gravity, merging or despawning as in Minecraft.
     */
    @Override public void tick() { super.tick(); setPos(position().add(getDeltaMovement())); }
    @Override public void playerTouch(Player player) {
        if (level().isClientSide() || player.takeXpDelay > 0 || NeoForge.EVENT_BUS.post(new PlayerXpEvent.PickupXp(player, this)).isCanceled()) return;
        player.takeXpDelay = 2;
        // Gives all of it; Minecraft spends part on mending gear first.
        player.giveExperiencePoints(value);
        if (--count <= 0) discard();
    }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class Sheep extends Animal {
    private boolean sheared;
    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAttributes() { return createMobAttributes().add(Attributes.MAX_HEALTH, 8).add(Attributes.MOVEMENT_SPEED, 0.23); }
    public boolean isFood(ItemStack stack) { return stack.is(Items.WHEAT); }
    public boolean isSheared() { return sheared; }
    public boolean readyForShearing() { return isAlive() && !sheared && !isBaby(); }
    /** Cuts the wool off: one to three blocks of it fall beside the sheep. */
    public void shear(SoundSource source) { sheared = true; int n = 1 + getRandom().nextInt(3); for (int i = 0; i < n; i++) spawnAtLocation(new ItemStack(Items.WHITE_WOOL), 1); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("Sheared", sheared); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); sheared = tag.getBoolean("Sheared"); }
}

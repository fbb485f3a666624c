// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity;

import net.minecraft.nbt.*;
import net.minecraft.world.level.*;

public abstract class AgeableMob extends PathfinderMob {
    private int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public void setBaby(boolean baby) { age = baby ? -24000 : 0; }
    @Override public boolean isBaby() { return age < 0; }
    /**
     * Ages on either side, living or not; Minecraft ages only living mobs on the server.
     */
    @Override public void aiStep() { super.aiStep(); if (age < 0) age++; else if (age > 0) age--; }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("Age", age); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); age = tag.getInt("Age"); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class Animal extends AgeableMob {
    private int inLove;
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    public abstract boolean isFood(ItemStack stack);
    public boolean canFallInLove() { return inLove <= 0; }
    public boolean isInLove() { return inLove > 0; }
    public void setInLove(Player cause) { inLove = 600; }
    public void resetLove() { inLove = 0; }
    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && isInLove() && other.isInLove(); }
    /** Two animals in love near each other make a baby, and may not breed again for five minutes. */
    @Override public void aiStep() {
        super.aiStep();
        if (inLove <= 0) return;
        inLove--;
        if (level() instanceof ServerLevel level && !isBaby()) for (Animal mate : level.getEntitiesOfClass(Animal.class, getBoundingBox().inflate(8), this::canMate)) {
            AgeableMob baby = (AgeableMob) getType().create(level);
            if (baby == null) return;
            baby.setBaby(true);
            baby.moveTo(getX(), getY(), getZ());
            level.addFreshEntity(baby);
            setAge(6000); mate.setAge(6000); resetLove(); mate.resetLove();
            return;
        }
    }
}

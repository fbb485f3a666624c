// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5;
    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public void setSaturation(float saturation) { saturationLevel = saturation; }
    public boolean needsFood() { return foodLevel < 20; }
    /** Food fills the bar up to 20; saturation fills up to the food level. */
    public void eat(int nutrition, float saturation) { foodLevel = Math.min(20, foodLevel + nutrition); saturationLevel = Math.min(saturationLevel + saturation, foodLevel); }
    public void eat(FoodProperties food) { eat(food.nutrition(), food.saturation()); }
    public void addAdditionalSaveData(CompoundTag tag) { tag.putInt("foodLevel", foodLevel); tag.putFloat("foodSaturationLevel", saturationLevel); }
    public void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("foodLevel")) { foodLevel = tag.getInt("foodLevel"); saturationLevel = tag.getFloat("foodSaturationLevel"); } }
}

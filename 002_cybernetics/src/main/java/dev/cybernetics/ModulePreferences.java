/*
 * Per-player integer settings, each with a label, default and inclusive range, kept in the
 * player's persisted NBT compound under "Cybernetics" plus the constant name; reading and writing
 * both clamp to the range.
 */
package dev.cybernetics;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.ModConfigSpec;

public enum ModulePreferences {
    SPEED("Movement speed %", 100, 0, 100),
    REACH("Extra reach limit", 12, 0, 12),
    NIGHT_AUTO("Automatic night vision", 0, 0, 1),
    TORCH_AUTO("Automatic mining torch", 0, 0, 1),
    NIGHT_LEVEL("Minimum XP level", 0, 0, 100),
    TORCH_LEVEL("Minimum XP level", 0, 0, 100),
    FEED_MODE("Feeding mode", 1, 0, 2),
    LUNCH("Use lunch bags and boxes", 1, 0, 1),
    PICKUP("Auto pickup", 0, 0, 1),
    REFILL("Auto refill", 0, 0, 1);

    public final String label;
    public final int initial;
    public final int min;
    public final int max;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public ModConfigSpec.IntValue client;

    ModulePreferences(String label, int initial, int min, int max) {
        this.label = label;
        this.initial = initial;
        this.min = min;
        this.max = max;
    }

    public int get(Player player) {
        CompoundTag data = player.getPersistentData().getCompound(Player.PERSISTED_NBT_TAG);
        String key = "Cybernetics" + name();
        // A missing key yields the default. A stored out-of-range value is clamped, so 150 for
        // SPEED reads as 100.
        return data.contains(key) ? Math.clamp(data.getInt(key), min, max) : initial;
    }

    public void set(Player player, int value) {
        CompoundTag data = player.getPersistentData();
        CompoundTag settings = data.getCompound(Player.PERSISTED_NBT_TAG);
        settings.putInt("Cybernetics" + name(), Math.clamp(value, min, max));
        // Putting the compound back keeps the write when getCompound handed out a fresh tag
        // because none was stored yet.
        data.put(Player.PERSISTED_NBT_TAG, settings);
    }
}

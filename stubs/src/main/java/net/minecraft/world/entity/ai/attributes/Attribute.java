// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.ai.attributes;

/**
 * Holds its own range and clamps to it, while the game keeps ranges in RangedAttribute.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;
    public Attribute(String descriptionId, double defaultValue, double min, double max) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; this.min = min; this.max = max; }
    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

/**
 * Properties compare by identity here; Minecraft's equals compares name and type.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    protected Property(String name, Class<T> type) { this.name = name; this.type = type; }
    public String getName() { return name; }
    public abstract List<T> getPossibleValues();
    @Override public String toString() { return name; }
}

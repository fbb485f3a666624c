// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

/**
 * Values are taken without checks, whereas Minecraft throws when two values share a serialized
 * name.
 */
public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;
    protected EnumProperty(String name, Class<T> type, List<T> values) { super(name, type); this.values = values; }
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type) { return new EnumProperty<>(name, type, Arrays.asList(type.getEnumConstants())); }
    public List<T> getPossibleValues() { return values; }
}

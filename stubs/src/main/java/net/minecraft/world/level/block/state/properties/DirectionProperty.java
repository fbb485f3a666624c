// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.core.*;

public final class DirectionProperty extends EnumProperty<Direction> {
    private DirectionProperty(String name, List<Direction> values) { super(name, Direction.class, values); }
    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }
    public static DirectionProperty create(String name, Iterable<Direction> values) { List<Direction> list = new java.util.ArrayList<>(); values.forEach(list::add); return new DirectionProperty(name, list); }
}

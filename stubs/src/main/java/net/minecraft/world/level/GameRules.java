// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level;

import java.util.*;

/** The world's rules; the stand-in knows the one the project reads, and keeps each at its default until set. */
public class GameRules {
    public static final Key RULE_DOMOBLOOT = new Key();
    private final Map<Key, Boolean> values = new HashMap<>();
    public boolean getBoolean(Key key) { return values.getOrDefault(key, true); }
    public void set(Key key, boolean value) { values.put(key, value); }
    public static final class Key {}
}

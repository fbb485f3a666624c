// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.concurrent.*;

public final class ItemAbility {
    private static final Map<String, ItemAbility> ALL = new ConcurrentHashMap<>();
    private final String name;
    private ItemAbility(String name) { this.name = name; }
    public static ItemAbility get(String name) { return ALL.computeIfAbsent(name, ItemAbility::new); }
    @Override public String toString() { return "ItemAbility[" + name + "]"; }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.fml;

import java.util.*;

public final class ModList {
    private static ModList instance = new ModList(Map.of());
    private final Map<String, ModContainer> mods;
    ModList(Map<String, ModContainer> mods) { this.mods = mods; }
    static void set(Map<String, ModContainer> mods) { instance = new ModList(mods); }
    public static ModList get() { return instance; }
    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
}

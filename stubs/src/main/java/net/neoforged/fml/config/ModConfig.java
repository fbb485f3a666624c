// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.*;

public record ModConfig(Type type, ModConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}

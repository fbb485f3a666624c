// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}

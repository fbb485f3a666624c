// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;

public final class NeoForge {
    /** The game bus: gameplay events that every mod may listen to. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
    private NeoForge() {}
}

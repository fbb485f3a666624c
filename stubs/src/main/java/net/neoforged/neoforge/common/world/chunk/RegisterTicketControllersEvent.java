// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common.world.chunk;

import net.neoforged.bus.api.*;

public class RegisterTicketControllersEvent extends Event {
    public void register(TicketController controller) {}
}

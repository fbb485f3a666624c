// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /**
     * The version is ignored here, while NeoForge's registrar keeps it for the channel.
     */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(); }
}

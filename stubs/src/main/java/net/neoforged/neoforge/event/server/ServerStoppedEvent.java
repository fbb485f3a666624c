// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.*;

/**
 * Unlike NeoForge's, this event holds no server.
 */
public class ServerStoppedEvent extends Event {}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.*;
import net.minecraft.world.level.*;

/** The client's view of the integrated server's world: the same blocks and entities, seen from the client side. */
public class ClientLevel extends Level {
    /**
     * Minecraft builds this from a packet listener, not a ServerLevel.
     */
    public ClientLevel(ServerLevel server) { super(server.storage(), true, server.dimension()); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;
import net.minecraft.world.level.block.entity.*;

/** The client shares the server's block entities, so this carries nothing. */
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) { return new ClientboundBlockEntityDataPacket(); }
}

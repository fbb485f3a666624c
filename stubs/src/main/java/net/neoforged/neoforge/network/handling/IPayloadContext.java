// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/** Who a payload came to: the server player that sent it, or the client's player. */
public record IPayloadContext(Player player) {
    public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
    public void reply(CustomPacketPayload payload) { if (player instanceof ServerPlayer server) PacketDistributor.sendToPlayer(server, payload); else PacketDistributor.sendToServer(payload); }
}

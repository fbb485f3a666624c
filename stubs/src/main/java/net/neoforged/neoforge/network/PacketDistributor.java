// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Sends payloads between the integrated server and its client: encoded with the registered codec, decoded, and handled on the other side. */
public final class PacketDistributor {
    private PacketDistributor() {}
    /**
     * Unlike NeoForge, nothing crosses a network: the payload is encoded, decoded and handled at
     * once on the calling thread, only through the integrated server.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        Minecraft mc = Minecraft.getInstance();
        deliver(payload, true, mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID()));
        for (CustomPacketPayload p : more) sendToServer(p);
    }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Minecraft mc = Minecraft.localTo(player);
        // A player without a local client gets nothing, and no error is raised.
        if (mc == null) return;
        deliver(payload, false, mc.player);
        for (CustomPacketPayload p : more) sendToPlayer(player, p);
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Entry entry = PayloadRegistrar.PAYLOADS.get(payload.type());
        IPayloadHandler handler = entry == null ? null : toServer ? entry.toServer() : entry.toClient();
        if (handler == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILTIN);
        ((StreamCodec) entry.codec()).encode(buffer, payload);
        handler.handle(((StreamCodec) entry.codec()).decode(buffer), new IPayloadContext(receiver));
    }
}

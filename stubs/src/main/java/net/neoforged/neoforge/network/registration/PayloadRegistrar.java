// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Each registered payload type, with its codec and its handler on each side (null where it may not go). */
    public record Entry(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> toServer, IPayloadHandler<?> toClient) {}
    public static final Map<CustomPacketPayload.Type<?>, Entry> PAYLOADS = new HashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, new Entry(codec, handler, null)); }
    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, new Entry(codec, handler, handler)); }
    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Entry entry) { if (PAYLOADS.putIfAbsent(type, entry) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice"); return this; }
}

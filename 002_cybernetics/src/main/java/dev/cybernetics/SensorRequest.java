/*
 * One payload type carries both directions of the sensor lookup. The client sends a position with
 * empty details. The server checks the request and replies with up to eight item lines from the
 * container at that position. The client handler stores the reply in static fields for the HUD to
 * read.
 */
package dev.cybernetics;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** The sensor HUD asks the server about the block under the crosshair; the server answers with the same payload and the detail lines. */
@EventBusSubscriber(modid = "cybernetics", bus = EventBusSubscriber.Bus.MOD)
public record SensorRequest(BlockPos pos, String details) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SensorRequest> TYPE = new CustomPacketPayload.Type<>(Cybernetics.id("sensor"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SensorRequest> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SensorRequest::pos, ByteBufCodecs.STRING_UTF8, SensorRequest::details, SensorRequest::new);
    /**
     * This is the request form; details stay empty until the server fills them.
     */
    public SensorRequest(BlockPos pos) { this(pos, ""); }
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** The last answer on the client. */
    public static final class Client {
        public static BlockPos pos = BlockPos.ZERO;
        public static List<String> lines = List.of();
    }

    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent e) {
        // enqueueWork moves handling onto the main thread, where the level and the static client
        // fields may be touched.
        e.registrar("1").playBidirectional(TYPE, CODEC, (payload, context) -> context.enqueueWork(() -> handle(payload, context)));
    }

    private static void handle(SensorRequest r, IPayloadContext context) {
        // A player that is not a server player means the client is receiving a reply.
        // String.lines() splits on the newlines joined below, so empty details give an empty list.
        if (!(context.player() instanceof ServerPlayer p)) { Client.pos = r.pos; Client.lines = r.details.lines().toList(); return; }
        // Only a detail sensor, and only blocks near the player.
        if (Cybernetics.worn(p, EquipmentSlot.HEAD, "sensor") < 2 || !p.blockPosition().closerThan(r.pos, 16)) return;
        // A refused request gets no reply, so the client keeps its previous answer. closerThan is
        // strict, so a block 16 or more away is refused.
        var lines = new ArrayList<String>();
        // Empty slots are skipped and listing stops at eight lines, e.g. "12 × Oak Log". A block
        // without a container gives an empty reply, which clears the client's lines.
        if (p.level().getBlockEntity(r.pos) instanceof Container box)
            for (int i = 0; i < box.getContainerSize() && lines.size() < 8; i++)
                if (!box.getItem(i).isEmpty()) lines.add(box.getItem(i).getCount() + " × " + box.getItem(i).getHoverName().getString());
        context.reply(new SensorRequest(r.pos, String.join("\n", lines)));
    }
}

/*
 * Defines a client-to-server packet of four variable-length ints, registers it on the mod bus
 * under network version "1", and queues each received one onto the server thread for the sending
 * player. execute branches on the action code: 4 sets a module preference by index, 0 opens the
 * backpack, 1 and 2 toggle a visor flag, and 3 cycles the selected module in an open container
 * slot. Requests from dead or spectating players, and unknown action codes, do nothing.
 */
package dev.cybernetics;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client request handled on the server: opening the backpack, toggling visor lights,
 * cycling the selected module of a slot, and changing a module preference.
 */
@EventBusSubscriber(modid = "cybernetics", bus = EventBusSubscriber.Bus.MOD)
public record Actions(int action, int menu, int slot, int direction) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<Actions> TYPE = new CustomPacketPayload.Type<>(Cybernetics.id("action"));
    /**
     * Fields are written and read in declaration order, then rebuilt through the canonical
     * constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Actions> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, Actions::action, ByteBufCodecs.VAR_INT, Actions::menu,
            ByteBufCodecs.VAR_INT, Actions::slot, ByteBufCodecs.VAR_INT, Actions::direction, Actions::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent e) {
        e.registrar("1").playToServer(TYPE, CODEC, (payload, context) -> handle(payload, context));
    }

    private static void handle(Actions payload, IPayloadContext context) {
        // enqueueWork defers the body to the main server thread, so world and inventory state are
        // touched there rather than on the network thread.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer s) execute(s, payload);
        });
    }

    public static void execute(ServerPlayer p, Actions a) {
        if (!p.isAlive() || p.isSpectator()) return;
        // slot indexes ModulePreferences.values(), and out-of-range indexes are ignored; direction
        // is passed on as the new value unchanged.
        if (a.action == 4) { var values = ModulePreferences.values(); if (a.slot >= 0 && a.slot < values.length) values[a.slot].set(p, a.direction); return; }
        if (a.action == 0) {
            if (Cybernetics.worn(p, EquipmentSlot.CHEST, "backpack") == 0)
                p.displayClientMessage(Component.literal("Equip a chestpiece with the Backpack Module first"), true);
            else BackpackMenu.open(p);
            return;
        }
        if (a.action == 1 || a.action == 2) {
            String f = a.action == 1 ? "mining_torch" : "night_vision";
            String key = a.action == 1 ? "TorchOn" : "NightOn";
            var s = p.getItemBySlot(EquipmentSlot.HEAD);
            // The worn visor must carry the module.
            if (Cybernetics.level(s, f) == 0) { p.displayClientMessage(Component.literal("Equip this module in a compatible visor first"), true); return; }
            // Manual input quits whatever automatic mode the player configured from the menu.
            (a.action == 1 ? ModulePreferences.TORCH_AUTO : ModulePreferences.NIGHT_AUTO).set(p, 0);
            // A missing key reads as false, so the first press stores true and each later press
            // flips it.
            CustomData.update(DataComponents.CUSTOM_DATA, s, t -> t.putBoolean(key, !t.getBoolean(key)));
            p.getInventory().setChanged();
            p.displayClientMessage(Component.literal(
                    (a.action == 1 ? "Mining Torch" : "Night Vision") + (Cybernetics.tag(s).getBoolean(key) ? " on" : " off")), true);
            return;
        }
        // A stale menu id, an invalid menu or an out-of-range slot index ends the request.
        if (a.action != 3 || p.containerMenu.containerId != a.menu || !p.containerMenu.stillValid(p) || a.slot < 0 || a.slot >= p.containerMenu.slots.size()) return;
        var slot = p.containerMenu.getSlot(a.slot);
        // Only slots the player may take from and modify.
        if (!slot.mayPickup(p) || !slot.allowModification(p)) return;
        var stack = slot.getItem(); int count = Modules.contents(stack).size();
        if (Cybernetics.piece(stack) == null || count < 2) return;
        // floorMod wraps both ways, and any non-negative direction counts as forward: with three
        // modules, selected 0 and direction -1 gives floorMod(-1, 3) = 2, while selected 2 and
        // direction 1 gives 0.
        Modules.select(stack, Math.floorMod(Modules.selected(stack) + (a.direction < 0 ? -1 : 1), count));
        // broadcastChanges sends the changed slot contents to the client.
        slot.setChanged(); p.containerMenu.broadcastChanges();
    }
}

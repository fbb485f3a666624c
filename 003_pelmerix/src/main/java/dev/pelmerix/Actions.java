/*
 * One client-to-server payload drives several inventory shortcuts, chosen by the action number,
 * and the server runs execute() on the main thread against the player's open menu. Setting the
 * bank target reads only the held item and happens before any menu check. Every other action
 * requires a matching menu id and an in-range slot, and finishes by broadcasting the menu's
 * changes.
 */
package dev.pelmerix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Inventory controls: 0 pouch entry, 1 open held item, 2 move all alike, 4 bank target (-1 off, text the level), 5 sort. */
@EventBusSubscriber(modid = PelmeRix.ID, bus = EventBusSubscriber.Bus.MOD)
public record Actions(int action, int menu, int slot, int direction, String text) implements CustomPacketPayload {
    public static final Type<Actions> TYPE = new Type<>(PelmeRix.id("action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, Actions> CODEC = StreamCodec.composite(ByteBufCodecs.VAR_INT, Actions::action, ByteBufCodecs.VAR_INT, Actions::menu,
            ByteBufCodecs.VAR_INT, Actions::slot, ByteBufCodecs.VAR_INT, Actions::direction, ByteBufCodecs.STRING_UTF8, Actions::text, Actions::new);
    @Override public Type<Actions> type() { return TYPE; }
    @SubscribeEvent public static void register(RegisterPayloadHandlersEvent e) { e.registrar("1").playToServer(TYPE, CODEC, (a, context) -> context.enqueueWork(() -> { if (context.player() instanceof ServerPlayer p) a.execute(p); })); }

    void execute(ServerPlayer p) {
        ItemStack bank = p.getMainHandItem(); CompoundTag t = Util.tag(bank);
        // A negative direction turns the target off as -1. Otherwise empty text means 1 and a
        // number is floored at 0, so text "-3" stores 0.
        if (action == 4 && bank.getItem() instanceof BankItem) { t.putInt("Target", direction < 0 ? -1 : text.isEmpty() ? 1 : Math.max(0, Integer.parseInt(text))); Util.store(bank, t); }
        // A stale menu id or bad slot ends here, with no broadcast.
        if (p.containerMenu.containerId != menu || slot < 0 || slot >= p.containerMenu.slots.size()) return;
        Slot at = p.containerMenu.getSlot(slot); ItemStack stack = at.getItem();
        if (action == 0 && stack.getItem() instanceof PouchItem && PouchItem.contents(stack).size() > 1) {
            // The selection wraps both ways. For example, with three entries, selected 0 and
            // direction -1, floorMod(-1, 3) gives 2. Pouches with one entry are left alone.
            t = Util.tag(stack); t.putInt("Selected", Math.floorMod(PouchItem.selected(stack) + direction, PouchItem.contents(stack).size())); Util.store(stack, t);
        } else if (action == 1 && at.container == p.getInventory()) {
            // Only slots of the player's own inventory can open an item, and the inventory index
            // is passed as the anchor.
            int anchor = at.getContainerSlot();
            if (stack.is(PelmeRix.TABLE.get())) PortableMenu.open(p, anchor);
            else if (stack.is(PelmeRix.INCINERATOR.get())) IncineratorMenu.open(p, anchor);
            else if (stack.is(PelmeRix.FURNACE.get())) FurnaceMenu.open(p, anchor);
        } else if (action == 2) {
            // The clicked stack is copied first so the comparison survives once that slot is
            // quick-moved. Then every slot of the same container holding the same item and
            // components is quick-moved.
            ItemStack like = stack.copy(); for (Slot s : List.copyOf(p.containerMenu.slots)) if (s.container == at.container && ItemStack.isSameItemSameComponents(s.getItem(), like)) p.containerMenu.quickMoveStack(p, s.index);
        } else if (action == 5) { // Orders the slot's container by item id; the hotbar keeps its place.
            // In the player inventory only indexes 9 to 35 take part; other containers sort all
            // their slots in menu order.
            List<Slot> same = p.containerMenu.slots.stream().filter(s -> s.container == at.container && (s.container != p.getInventory() || s.getContainerSlot() > 8 && s.getContainerSlot() < 36)).toList();
            List<ItemStack> items = new ArrayList<>(same.stream().map(s -> s.getItem().copy()).toList());
            // The sort is stable, keyed by registry id. "~" compares above the lowercase letters,
            // digits and punctuation of ids, so empty slots go last. Stacks are not merged.
            items.sort(Comparator.comparing(s -> s.isEmpty() ? "~" : BuiltInRegistries.ITEM.getKey(s.getItem()).toString()));
            for (int i = 0; i < same.size(); i++) same.get(i).set(items.get(i));
        }
        p.containerMenu.broadcastChanges();
    }
}

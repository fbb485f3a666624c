/*
 * Slotless menu on a held compass whose buttons pick a search target; the button id indexes
 * TARGETS, so id 6 selects diamond ore.
 */
package dev.pelmerix;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public final class SearchMenu extends HeldMenu {
    public static final List<String> TARGETS = List.of("coal_ore", "iron_ore", "copper_ore", "gold_ore", "redstone_ore", "lapis_ore", "diamond_ore", "emerald_ore", "ancient_debris");

    public SearchMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) { this(id, inventory, buffer.readVarInt()); }
    SearchMenu(int id, Inventory inventory, int anchor) { super(PelmeRix.SEARCH_MENU.get(), id, inventory, anchor, 0); }
    public static void open(ServerPlayer player, int slot) { Util.open(player, slot, (id, inventory, p) -> new SearchMenu(id, inventory, slot)); }
    @Override public boolean clickMenuButton(Player player, int id) {
        // Ids outside 0 to 8 are refused. Only the server-side player starts the search, which is
        // handed the held compass stack before the menu closes.
        if (id < 0 || id >= TARGETS.size() || !(player instanceof ServerPlayer p)) return false;
        CompassItem.search(p, host, TARGETS.get(id));
        p.closeContainer();
        return true;
    }
}

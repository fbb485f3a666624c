// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.multiplayer;

import net.minecraft.client.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.client.player.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The client's actions, handed to the integrated server as the packets would carry them. */
public class MultiPlayerGameMode {
    /**
     * Each action runs at once on the integrated server's copy of the player, so it needs a
     * singleplayer server. Minecraft instead sends a packet and lets the server act later.
     */
    private final Minecraft minecraft;
    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
    private ServerPlayer server() { return minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID()); }
    private AbstractContainerMenu menu(ServerPlayer player, int containerId) { return player.containerMenu.containerId == containerId && player.containerMenu.stillValid(player) ? player.containerMenu : null; }
    public boolean canHurtPlayer() { return !minecraft.player.isCreative() && !minecraft.player.isSpectator(); }
    public void handleInventoryButtonClick(int containerId, int button) {
        ServerPlayer player = server();
        AbstractContainerMenu menu = menu(player, containerId);
        if (menu != null && menu.clickMenuButton(player, button)) menu.broadcastChanges();
    }
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player client) {
        ServerPlayer player = server();
        AbstractContainerMenu menu = menu(player, containerId);
        if (menu != null) { menu.clicked(slotId, button, type, player); menu.broadcastChanges(); }
    }
    /** A right click: the client's listeners hear of it first; the packet goes to the server whatever they decide. */
    public InteractionResult useItemOn(LocalPlayer client, InteractionHand hand, BlockHitResult hit) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(client, hand, hit.getBlockPos(), hit));
        ServerPlayer player = server();
        InteractionResult result = player.gameMode.useItemOn(player, player.level(), player.getItemInHand(hand), hand, hit);
        // The server's result is returned, unlike Minecraft, which returns what the client's own
        // use of the item gave.
        return event.isCanceled() ? event.getCancellationResult() : result;
    }
    public InteractionResult useItem(Player client, InteractionHand hand) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(client, hand));
        ServerPlayer player = server();
        InteractionResult result = player.gameMode.useItem(player, player.level(), player.getItemInHand(hand), hand);
        return event.isCanceled() ? event.getCancellationResult() : result;
    }
    public InteractionResult interact(Player client, Entity entity, InteractionHand hand) { return server().interactOn(entity, hand); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.server.players;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { if (id == null) return null; for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
    /** A player joins: into the list and into their level. */
    public void placeNewPlayer(ServerPlayer player) { players.add(player); player.serverLevel().addFreshEntity(player); }
    /** A dead player comes back as a new player object; listeners of the clone event carry over what should survive. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAll) {
        ServerPlayer fresh = new ServerPlayer(server, old.serverLevel(), old.getGameProfile(), null);
        players.set(players.indexOf(old), fresh);
        old.remove(net.minecraft.world.entity.Entity.RemovalReason.KILLED);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepAll));
        fresh.serverLevel().addFreshEntity(fresh);
        Minecraft mc = Minecraft.localTo(fresh);
        if (mc != null) mc.player = new LocalPlayer(mc.level, fresh);
        return fresh;
    }
    public void remove(ServerPlayer player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player)); players.remove(player); player.remove(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }
}

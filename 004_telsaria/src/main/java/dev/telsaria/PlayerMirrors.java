package dev.telsaria;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/** Players who let their bound crystals spend XP while they are offline: their XP as last mirrored, and what was spent since. */
public final class PlayerMirrors extends SavedData {
    private final Map<UUID, int[]> mirrored = new HashMap<>();
    private final MinecraftServer server;

    private PlayerMirrors(MinecraftServer server) { this.server = server; }

    public static PlayerMirrors get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(() -> new PlayerMirrors(server), (tag, registries) -> {
            PlayerMirrors mirrors = new PlayerMirrors(server);
            tag.getAllKeys().forEach(k -> mirrors.mirrored.put(UUID.fromString(k), tag.getIntArray(k)));
            return mirrors;
        }, null), "factory_works_mirrors");
    }

    @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        mirrored.forEach((id, xp) -> tag.putIntArray(id.toString(), xp));
        return tag;
    }

    public void authorise(ServerPlayer player) { mirrored.put(player.getUUID(), new int[] {player.totalExperience, 0}); setDirty(); }

    // What was spent while away is settled on revoking.
    public void revoke(ServerPlayer player) {
        int[] xp = mirrored.remove(player.getUUID());
        if (xp != null) player.giveExperiencePoints(-Math.min(player.totalExperience, xp[1]));
        setDirty();
    }

    // Online, the player pays (first what was spent while away); offline, only the mirrored XP of an authorised player.
    int take(UUID owner, int max) {
        ServerPlayer player = server.getPlayerList().getPlayer(owner);
        int[] xp = mirrored.get(owner);
        int moved = Math.min(max, player != null ? player.totalExperience : xp == null ? 0 : xp[0]);
        if (player != null) {
            player.giveExperiencePoints(-Math.min(player.totalExperience, moved + (xp == null ? 0 : xp[1])));
            if (xp != null) mirrored.put(owner, new int[] {player.totalExperience, 0});
        } else if (moved > 0) { xp[0] -= moved; xp[1] += moved; }
        setDirty();
        return moved;
    }
}

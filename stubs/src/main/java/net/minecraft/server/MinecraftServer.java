// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;

/** The integrated server: one world, its players, and the tick that drives them. */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final PlayerList playerList = new PlayerList(this);
    private final ReloadableServerRegistries.Holder reloadable = new ReloadableServerRegistries.Holder();
    private int tickCount;
    private final java.nio.file.Path world = java.nio.file.Path.of("saves", "world-" + UUID.randomUUID());

    public ServerLevel overworld() { return overworld; }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return dimension.equals(Level.OVERWORLD) ? overworld : null; }
    public PlayerList getPlayerList() { return playerList; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadable; }
    /** Where this world would be saved; nothing is written there. */
    public java.nio.file.Path getWorldPath(net.minecraft.world.level.storage.LevelResource resource) { return world.resolve(resource.id()); }
    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        tickCount++;
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}

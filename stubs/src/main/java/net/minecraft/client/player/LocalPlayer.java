// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;

/** The client's player: it holds the server player's inventory and follows its position, level and experience. */
public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer server;
    public LocalPlayer(ClientLevel level, ServerPlayer server) { super(level, server.blockPosition(), server.getGameProfile(), server.getInventory()); this.server = server; follow(); }
    public void follow() {
        tickCount = server.tickCount; setPos(server.position()); setYRot(server.getYRot()); setXRot(server.getXRot()); setShiftKeyDown(server.isShiftKeyDown());
        experienceLevel = server.experienceLevel; experienceProgress = server.experienceProgress; totalExperience = server.totalExperience;
        getInventory().selected = server.getInventory().selected;
        setHealth(server.getHealth());
        getFoodData().setFoodLevel(server.getFoodData().getFoodLevel()); getFoodData().setSaturation(server.getFoodData().getSaturationLevel());
    }
    /** What the client shows the player is what the server player was last shown. */
    @Override public void displayClientMessage(net.minecraft.network.chat.Component message, boolean actionBar) { server.displayClientMessage(message, actionBar); }
    public boolean isCreative() { return server.isCreative(); }
    public boolean isSpectator() { return server.isSpectator(); }
    @Override public void closeContainer() { super.closeContainer(); server.closeContainer(); }
}

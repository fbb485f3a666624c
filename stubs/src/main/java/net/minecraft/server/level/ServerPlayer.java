// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.server.level;

import com.mojang.authlib.*;
import io.netty.buffer.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    private int containerCounter;
    /** The last message shown to this player, as the client would show it. */
    public Component lastMessage;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, Object clientInformation) {
        super(level, level.getSharedSpawnPos(), 0, profile);
        this.server = server;
        gameMode = new ServerPlayerGameMode(this);
    }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    /** One world here: a teleport moves the player in it. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) { moveTo(x, y, z, yRot, xRot); }
    public boolean isCreative() { return gameMode.isCreative(); }
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }
    @Override public boolean hasPermissions(int level) { return server.getPlayerList().isOp(getGameProfile()); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }
    /** Opens a menu here, and on the client its counterpart made from the data written for it, with its screen. */
    @Override public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraData.accept(buffer);
        containerMenu = menu;
        Minecraft.clientOpenMenu(this, menu, provider.getDisplayName(), buffer);
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }
    @Override public void closeContainer() { super.closeContainer(); Minecraft.clientCloseMenu(this); }
}

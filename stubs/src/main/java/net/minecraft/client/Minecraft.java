// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.inventory.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.minecraft.world.entity.player.Player;

/** The client of the single-player game: the local player, its view of the world, the screen, and what it sends to the server. */
public class Minecraft {
    private static Minecraft instance;
    private final MinecraftServer server;
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public final MultiPlayerGameMode gameMode;
    public final GameRenderer gameRenderer = new GameRenderer();
    public Screen screen;
    public final Options options = new Options();
    /** The game's folder, under the build's output; each world's files are its own, as its save folder is new. */
    public final java.io.File gameDirectory = new java.io.File("target", "minecraft");
    /** What the crosshair is on; the stand-in does not pick, so it is set where a test aims. */
    public net.minecraft.world.phys.HitResult hitResult;
    private final net.minecraft.client.renderer.texture.TextureManager textures = new net.minecraft.client.renderer.texture.TextureManager();
    private final com.mojang.blaze3d.platform.Window window = new com.mojang.blaze3d.platform.Window();
    /** Whether the shift key is held, for screens that ask. */
    public boolean shiftDown;

    public Minecraft(MinecraftServer server, ServerPlayer host) {
        this.server = server;
        level = new ClientLevel(host.serverLevel());
        player = new LocalPlayer(level, host);
        gameMode = new MultiPlayerGameMode(this);
        instance = this;
    }
    public static Minecraft getInstance() { return instance; }
    /** The client, when this player is the one it plays; else null. */
    public static Minecraft localTo(Player player) { return instance != null && instance.player != null && instance.player.getUUID().equals(player.getUUID()) ? instance : null; }
    public MinecraftServer getSingleplayerServer() { return server; }
    /** The server joined over the network: none in a single-player game. */
    public net.minecraft.client.multiplayer.ServerData getCurrentServer() { return null; }
    public DeltaTracker getTimer() { return running -> 1F; }
    public net.minecraft.client.renderer.texture.TextureManager getTextureManager() { return textures; }
    public net.minecraft.client.sounds.SoundManager getSoundManager() { return new net.minecraft.client.sounds.SoundManager(); }
    public com.mojang.blaze3d.platform.Window getWindow() { return window; }
    public void setScreen(Screen next) { if (screen != null) screen.removed(); screen = next; if (next != null) next.init(this, 480, 270); }
    /** Leaves the world: the client goes on for a tick with no player, as between two games. */
    public void disconnect() { setScreen(null); player = null; level = null; tick(); }
    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()); if (player != null) player.follow(); if (screen != null) screen.tick(); NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }
    /** Draws a frame: the HUD (when no screen hides it) and the screen; gives back what was drawn. */
    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(g));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.RenderGuiLayerEvent.Pre(net.neoforged.neoforge.client.gui.VanillaGuiLayers.PLAYER_HEALTH, g));
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        if (screen != null) screen.render(g, mouseX, mouseY, 0);
        return g;
    }
    /** The device's input: a key, a mouse button or the wheel, to the screen's listeners and the screen, or to the key mappings when no screen is open. */
    public void press(int key) {
        if (screen == null) KeyMapping.click(key);
        else if (!NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key, 0, 0)).isCanceled()) screen.keyPressed(key, 0, 0);
    }
    public void click(double x, double y, int button) { if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button)).isCanceled()) screen.mouseClicked(x, y, button); }
    public void scroll(double x, double y, double delta) { if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, x, y, 0, delta)).isCanceled()) screen.mouseScrolled(x, y, 0, delta); }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return new EntityRenderDispatcher(); }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return new BlockEntityRenderDispatcher(); }
    public EntityModelSet getEntityModels() { return new EntityModelSet(); }
    public ModelManager getModelManager() { return new ModelManager(); }
    public net.minecraft.client.renderer.block.BlockRenderDispatcher getBlockRenderer() { return new net.minecraft.client.renderer.block.BlockRenderDispatcher(); }
    public java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.renderer.texture.TextureAtlasSprite> getTextureAtlas(net.minecraft.resources.ResourceLocation atlas) { return id -> new net.minecraft.client.renderer.texture.TextureAtlasSprite(); }
    public ItemRenderer getItemRenderer() { return new ItemRenderer(); }

    /** The server opened a menu for the local player: make the client's menu from the sent data and show its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clientOpenMenu(ServerPlayer host, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf data) {
        Minecraft mc = localTo(host);
        if (mc == null) return;
        AbstractContainerMenu client = menu.getType().create(menu.containerId, mc.player.getInventory(), data);
        mc.player.containerMenu = client;
        menu.remote = client;
        mc.setScreen(MenuScreens.create((net.minecraft.world.inventory.MenuType) menu.getType(), client, mc.player.getInventory(), title));
    }
    public static void clientCloseMenu(ServerPlayer host) {
        Minecraft mc = localTo(host);
        if (mc == null) return;
        mc.player.containerMenu = mc.player.inventoryMenu;
        if (mc.screen instanceof MenuAccess<?>) { mc.screen.removed(); mc.screen = null; }
    }
}

/*
 * Client-only wiring: the outer class, on the mod bus, registers key mappings, the backpack menu
 * screen and a shell render layer on each player skin. The nested Events class, on the game bus,
 * turns key presses and container scrolling into Actions packets. Their first number is the action
 * code: 0 backpack, 1 torch, 2 night vision, 3 module selection, 4 preference sync. It also adds
 * module tooltips, opens settings screens and drives Atlas and the HUD each tick. The one piece of
 * shared state, syncedPlayer, makes preferences go to the server once per player instance.
 */
package dev.cybernetics.client;

import com.mojang.datafixers.util.Either;

import dev.cybernetics.Actions;
import dev.cybernetics.ClientFeatures;
import dev.cybernetics.Cybernetics;
import dev.cybernetics.ModulePreferences;
import dev.cybernetics.Modules;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/** All client-only plumbing: key bindings, menu screens, armour layers, tooltips and HUD. */
@EventBusSubscriber(modid = "cybernetics", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class CyClient {
    /**
     * Default keys only; the player can rebind them under the Cybernetics category.
     */
    public static final KeyMapping BACKPACK = key("backpack", GLFW.GLFW_KEY_B);
    public static final KeyMapping TORCH = key("torch", GLFW.GLFW_KEY_G);
    public static final KeyMapping NIGHT = key("night", GLFW.GLFW_KEY_N);
    public static final KeyMapping MAP = key("map", GLFW.GLFW_KEY_M);
    public static final KeyMapping MINI = key("minimap", GLFW.GLFW_KEY_J);
    public static final KeyMapping ZOOM_IN = key("zoom_in", GLFW.GLFW_KEY_EQUAL);
    public static final KeyMapping ZOOM_OUT = key("zoom_out", GLFW.GLFW_KEY_MINUS);
    public static final KeyMapping SETTINGS = key("settings", GLFW.GLFW_KEY_Y);

    private static KeyMapping key(String name, int key) {
        // The translation key is "key.cybernetics." plus the name.
        return new KeyMapping("key.cybernetics." + name, key, "key.categories.cybernetics");
    }

    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent e) {
        // A mapping declared above is registered only if it is also listed here.
        for (KeyMapping key : new KeyMapping[] {BACKPACK, TORCH, NIGHT, MAP, MINI, ZOOM_IN, ZOOM_OUT, SETTINGS})
            e.register(key);
    }

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent e) {
        e.register(Cybernetics.BACKPACK.get(), BackpackScreen::new);
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.AddLayers e) {
        // The cast assumes every skin renderer is a PlayerRenderer; a null renderer is skipped and
        // each other one gets a ShellLayer.
        for (var model : e.getSkins()) {
            var renderer = (PlayerRenderer) e.getSkin(model);
            if (renderer != null) renderer.addLayer(new ShellLayer(renderer, e.getEntityModels()));
        }
    }

    /** Whether night vision is currently active on the local player's head piece. */
    public static boolean night() {
        var p = Minecraft.getInstance().player;
        // Both conditions are needed: a night_vision module fitted to the head piece and the
        // NightActive flag set in that piece's tag.
        return Cybernetics.worn(p, EquipmentSlot.HEAD, "night_vision") > 0
                && Cybernetics.tag(p.getItemBySlot(EquipmentSlot.HEAD)).getBoolean("NightActive");
    }

    @EventBusSubscriber(modid = "cybernetics", value = Dist.CLIENT)
    public static final class Events {
        /**
         * Last player instance that preferences were sent for; cleared when there is no player, so
         * a reconnect sends them again.
         */
        private static LocalPlayer syncedPlayer;

        // Right-clicking a module item opens its settings screen.
        @SubscribeEvent
        public static void configure(PlayerInteractEvent.RightClickItem e) {
            // The server-side copy of the event is ignored, so the screen opens only on the
            // client.
            if (!e.getLevel().isClientSide) return;
            var module = Cybernetics.module(e.getItemStack());
            if (module == null) return;

            Minecraft.getInstance().setScreen(new ModuleSettingsScreen(module));
            // Cancelling with SUCCESS stops the item's normal use after the screen opens.
            e.setCancellationResult(InteractionResult.SUCCESS);
            e.setCanceled(true);
        }

        // Hovering a fitted piece shows its installed modules as a bundle strip,
        // starting with the selected module. Empty pieces show no strip.
        @SubscribeEvent
        public static void modulePreview(RenderTooltipEvent.GatherComponents e) {
            if (Cybernetics.piece(e.getItemStack()) == null) return;
            var modules = Modules.contents(e.getItemStack());
            if (modules.isEmpty()) return;
            int selected = Modules.selected(e.getItemStack());
            var ordered = new java.util.ArrayList<ItemStack>();
            // Rotating from the selected index: with 3 modules and index 1 selected, the order is
            // 1, 2, 0. Copies keep the tooltip from sharing stacks.
            for (int n = 0; n < modules.size(); n++)
                ordered.add(modules.get((selected + n) % modules.size()).copy());
            e.getTooltipElements().add(Either.right(new net.minecraft.world.inventory.tooltip.BundleTooltip(
                    new net.minecraft.world.item.component.BundleContents(ordered))));
        }

        // Hold shift to list the modules fitted to a piece, marking the selected one,
        // followed by usage hints.
        @SubscribeEvent
        public static void tooltip(ItemTooltipEvent e) {
            if (!Screen.hasShiftDown()) return;
            ItemStack host = e.getItemStack();
            if (Cybernetics.piece(host) == null) return;

            var contents = Modules.contents(host);
            for (int i = 0; i < contents.size(); i++)
                e.getToolTip().add(Component.literal((i == Modules.selected(host) ? "▶ " : "  ")
                        + contents.get(i).getHoverName().getString()).withStyle(ChatFormatting.LIGHT_PURPLE));

            e.getToolTip().add(Component.literal("Left-click module: install · empty right-click: remove")
                    .withStyle(ChatFormatting.GRAY));
            e.getToolTip().add(Component.literal("Scroll: select module · craft shell + armour: fit")
                    .withStyle(ChatFormatting.GRAY));
        }

        @SubscribeEvent
        public static void tick(ClientTickEvent.Post e) {
            var mc = Minecraft.getInstance();
            // No player means no world, so sync state is reset and the Atlas is told to
            // disconnect.
            if (mc.player == null) {
                syncedPlayer = null;
                Atlas.disconnect();
                return;
            }
            // Send every client-side preference to the server whenever a new player instance appears.
            if (syncedPlayer != mc.player) {
                syncedPlayer = mc.player;
                // The setting's ordinal and client value go in action 4 so the server can match
                // each preference.
                for (var setting : ModulePreferences.values()) PacketDistributor.sendToServer(new Actions(4, 0,
                        setting.ordinal(), setting.client.get()));
            }
            // The Atlas ticks even while a screen is open; only key handling below is skipped.
            Atlas.tick();

            if (mc.screen != null) return;
            while (BACKPACK.consumeClick()) send(0);
            while (TORCH.consumeClick()) manual(ModulePreferences.TORCH_AUTO, 1);
            while (NIGHT.consumeClick()) manual(ModulePreferences.NIGHT_AUTO, 2);
            while (MINI.consumeClick()) {
                Atlas.visible = !Atlas.visible;
                mc.player.displayClientMessage(Component.literal(Atlas.visible ? "Minimap on" : "Minimap off"), true);
            }
            while (ZOOM_IN.consumeClick()) zoom(1);
            while (ZOOM_OUT.consumeClick()) zoom(-1);
            while (SETTINGS.consumeClick()) mc.setScreen(new EquippedSettingsScreen());
            while (MAP.consumeClick()) if (Atlas.tier() >= 2) mc.setScreen(new AtlasScreen());
        }

        @SubscribeEvent
        public static void scroll(ScreenEvent.MouseScrolled.Pre e) {
            var mc = Minecraft.getInstance();
            if (mc.player == null) return;
            // Only container screens count, and the creative inventory is left alone.
            if (!(e.getScreen() instanceof AbstractContainerScreen<?> screen) || screen instanceof CreativeModeInventoryScreen) return;
            var slot = screen.getSlotUnderMouse();
            // Only pieces with at least two modules and an empty cursor qualify. Scrolling up
            // sends -1 (previous module) and down sends +1, identified by container id and slot
            // index; cancelling stops the screen's own scroll handling.
            if (slot != null && Modules.contents(slot.getItem()).size() >= 2 && mc.player.containerMenu.getCarried().isEmpty()) {
                PacketDistributor.sendToServer(new Actions(3, screen.getMenu().containerId, slot.index,
                        e.getScrollDeltaY() > 0 ? -1 : 1));
                e.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void hud(RenderGuiEvent.Post e) {
            // The HUD is drawn only when no screen is open.
            if (Minecraft.getInstance().screen == null) CyHud.render(e.getGuiGraphics());
        }

        private static void manual(ModulePreferences auto, int action) {
            // Pressing a manual toggle turns its automatic mode off and saves that before sending
            // the toggle.
            auto.client.set(0);
            auto.client.save();
            send(action);
        }

        private static void zoom(int direction) {
            // The minimap zoom needs any Atlas tier above 0 and stays within 1..4, separate from
            // the full map's 1..8 scale.
            if (Atlas.tier() == 0) return;
            var zoom = ClientFeatures.MINI_ZOOM;
            zoom.set(Math.clamp(zoom.get() + direction, 1, 4));
            zoom.save();
        }

        private static void send(int action) {
            // Actions that carry no data send zeros for the other three fields.
            PacketDistributor.sendToServer(new Actions(action, 0, 0, 0));
        }
    }
}

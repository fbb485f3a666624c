/*
 * Adds the client-side behaviour of the everyday_works mod by subscribing to NeoForge events. Key
 * presses, middle clicks and scrolls over container slots become Actions packets sent to the
 * server, each tagged with a numeric action code, the menu's container id and the slot index. The
 * bank key is polled each client tick. Tooltips gain food values and shift-revealed descriptions.
 * The health and food HUD are redrawn or overlaid. The two KeyMapping fields are shared between
 * the registration subscriber and the input handlers.
 */
package dev.pelmerix.client;

import dev.pelmerix.Actions;
import dev.pelmerix.BankItem;
import dev.pelmerix.Descriptions;
import dev.pelmerix.PelmeRix;
import dev.pelmerix.PouchItem;
import dev.pelmerix.Util;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Without a bus argument these handlers listen on the game event bus; only the nested Keys class
 * is put on the mod bus.
 */
@EventBusSubscriber(modid = "everyday_works", value = Dist.CLIENT)
public final class ClientEvents {
    /**
     * Both mappings are static so the same instances get registered and are later queried by key()
     * and tick().
     */
    public static final KeyMapping OPEN = new KeyMapping("key.everyday_works.open", GLFW.GLFW_KEY_O, "key.categories.everyday_works");
    public static final KeyMapping BANK = new KeyMapping("key.everyday_works.bank", GLFW.GLFW_KEY_V, "key.categories.everyday_works");
    /**
     * Key mappings must be registered on the mod bus during RegisterKeyMappingsEvent, so this
     * subscriber is kept separate from the game-bus handlers.
     */
    @EventBusSubscriber(modid = "everyday_works", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Keys { @SubscribeEvent public static void register(RegisterKeyMappingsEvent e) { e.register(OPEN); e.register(BANK); } }
    /**
     * Adds a 200x20 button six pixels from the top right of the options screen, never closer than
     * 4 pixels to the left edge, and passes the options screen as the parent.
     */
    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post e) { if (e.getScreen() instanceof OptionsScreen) e.addListener(Button.builder(Component.literal("Everyday controls & appearance"), b -> Minecraft.getInstance().setScreen(new ControlsScreen(e.getScreen()))).bounds(Math.max(4, e.getScreen().width - 204), 6, 200, 20).build()); }
    @SubscribeEvent
    public static void key(ScreenEvent.KeyPressed.Pre e) { if (e.getScreen() instanceof AbstractContainerScreen<?> s && OPEN.matches(e.getKeyCode(), e.getScanCode())) {
        // The event is cancelled only when a slot is hovered, so elsewhere the key keeps its
        // normal effect.
        Slot slot = s.getSlotUnderMouse(); if (slot != null) { PacketDistributor.sendToServer(new Actions(1, s.getMenu().containerId, slot.index, 0, "")); e.setCanceled(true); } } }
    @SubscribeEvent
    public static void sort(ScreenEvent.MouseButtonPressed.Pre e) {
        // The creative inventory is excluded, so a middle click there keeps its vanilla behaviour.
        if (e.getButton() == GLFW.GLFW_MOUSE_BUTTON_MIDDLE && e.getScreen() instanceof AbstractContainerScreen<?> s && !(s instanceof CreativeModeInventoryScreen)) {
            Slot slot = s.getSlotUnderMouse();
            if (slot == null) return;
            PacketDistributor.sendToServer(new Actions(5, s.getMenu().containerId, slot.index, 0, ""));
            e.setCanceled(true);
        }
    }
    @SubscribeEvent
    public static void scroll(ScreenEvent.MouseScrolled.Pre e) { Minecraft mc = Minecraft.getInstance();
        // The pouch branch wins over the middle-button branch, so scrolling a pouch never sends
        // action 2.
        if (e.getScreen() instanceof AbstractContainerScreen<?> s && !(s instanceof CreativeModeInventoryScreen) && mc.player != null) {
            Slot slot = s.getSlotUnderMouse(); if (slot == null) return;
            // A pouch needs at least two entries and an empty cursor; scrolling up sends -1 and
            // scrolling down sends +1.
            if (slot.getItem().getItem() instanceof PouchItem && PouchItem.contents(slot.getItem()).size() > 1 && s.getMenu().getCarried().isEmpty()) { PacketDistributor.sendToServer(new Actions(0, s.getMenu().containerId, slot.index, e.getScrollDeltaY() > 0 ? -1 : 1, "")); e.setCanceled(true); }
            else if (GLFW.glfwGetMouseButton(mc.getWindow().getWindow(), GLFW.GLFW_MOUSE_BUTTON_MIDDLE) == GLFW.GLFW_PRESS) { PacketDistributor.sendToServer(new Actions(2, s.getMenu().containerId, slot.index, 0, "")); e.setCanceled(true); }
        } }
    @SubscribeEvent
    public static void tick(ClientTickEvent.Post e) { Minecraft mc = Minecraft.getInstance(); if (mc.player == null) return;
        // The while loop drains every queued press in one tick. Nothing happens while a screen is
        // open or for tiers below 2. At tier 2 the sent value is -1 when the held stack's tag has
        // a non-negative Target, otherwise 1. Tier 3 and above opens BankScreen instead.
        while (BANK.consumeClick()) if (mc.screen == null && mc.player.getMainHandItem().getItem() instanceof BankItem bank) { if (bank.tier == 2) { CompoundTag t = Util.tag(mc.player.getMainHandItem()); PacketDistributor.sendToServer(new Actions(4, mc.player.containerMenu.containerId, 0, t.contains("Target") && t.getInt("Target") >= 0 ? -1 : 1, "")); } else if (bank.tier >= 3) mc.setScreen(new BankScreen()); } }
    /**
     * Saturation is rounded to one decimal, so 1.26 becomes round(12.6)/10 = 1.3.
     */
    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent e) { ItemStack s = e.getItemStack(); var id = BuiltInRegistries.ITEM.getKey(s.getItem()); FoodProperties food = s.getFoodProperties(e.getEntity()); if (food != null) e.getToolTip().add(Component.literal(food.nutrition() + " food · " + Math.round(food.saturation() * 10f) / 10f + " saturation").withStyle(ChatFormatting.GOLD));
        // The shift hint is shown only for this mod's items that have a description or a non-empty
        // pouch.
        if (!id.getNamespace().equals("everyday_works")) return; if (!Descriptions.get(id.getPath()).isEmpty() || (s.getItem() instanceof PouchItem && !PouchItem.contents(s).isEmpty())) e.getToolTip().add(Component.literal("Hold Shift for details").withStyle(ChatFormatting.DARK_GRAY));
        // Lines are split at the last space at or before index 48. If no usable space is found (i
        // < 1), the text is cut hard at 48 characters.
        if (Screen.hasShiftDown()) { String d = Descriptions.get(id.getPath());
            // Wrap the description into lines of at most 48 characters, breaking at spaces where possible.
            if (!d.isEmpty()) { while (d.length() > 48) { int i = d.lastIndexOf(' ', 48); if (i < 1) i = 48; e.getToolTip().add(Component.literal(d.substring(0, i)).withStyle(ChatFormatting.GRAY)); d = d.substring(i).stripLeading(); }
                e.getToolTip().add(Component.literal(d).withStyle(ChatFormatting.GRAY)); }
            // The arrow marks the entry whose position equals PouchItem.selected; i counts every
            // listed stack.
            if (s.getItem() instanceof PouchItem) { int i = 0; for (ItemStack item : PouchItem.contents(s)) e.getToolTip().add(Component.literal((i++ == PouchItem.selected(s) ? "▶ " : "  ") + item.getHoverName().getString() + " × " + item.getCount()).withStyle(ChatFormatting.GRAY)); } } }
    /**
     * The custom drawing runs only when the heart_containers modifier is present and max health is
     * at most 80, which the four 20-point layers can show.
     */
    @SubscribeEvent
    public static void hearts(RenderGuiLayerEvent.Pre e) { Minecraft mc = Minecraft.getInstance(); if (mc.options.hideGui || mc.player == null || mc.player.getAttribute(Attributes.MAX_HEALTH).getModifier(PelmeRix.id("heart_containers")) == null || mc.player.getMaxHealth() > 80 || !e.getName().equals(VanillaGuiLayers.PLAYER_HEALTH)) return;
        e.setCanceled(true); GuiGraphics g = e.getGuiGraphics(); int health = (int) Math.ceil(mc.player.getHealth()), layers = 4, x0 = g.guiWidth() / 2 - 91, y0 = g.guiHeight() - 39; int[] colours = {0xFF3333, 0xFFD64B, 0x5297F5, 0x59D568};
        // One row of ten hearts; each further 20 health is drawn over it as another coloured layer.
        for (int i = 0; i < 10; i++) { int x = x0 + i * 8, y = y0; g.blitSprite(ResourceLocation.withDefaultNamespace("hud/heart/container"), x, y, 9, 9);
            // need clamps to 0..2 half-hearts. At 45 health, heart i=2 in layer r=2 gets 45-40-4 =
            // 1, a half heart in the third colour.
            for (int r = 0; r < layers; r++) { int need = Math.max(0, Math.min(2, health - r * 20 - i * 2)); if (need > 0) LayeredHearts.draw(g, x, y, colours[r], need); } }
        // Absorption uses (absorb+1)/2 icons, with the last one half when the amount is odd. The
        // icons run in rows of ten that climb 10 pixels per row above the hearts.
        int absorb = (int) Math.ceil(mc.player.getAbsorptionAmount()); for (int i = 0; i < (absorb + 1) / 2; i++) g.blitSprite(ResourceLocation.withDefaultNamespace("hud/heart/absorbing_" + (absorb - i * 2 == 1 ? "half" : "full")), x0 + i % 10 * 8, g.guiHeight() - 49 - i / 10 * 10, 9, 9); }
    /**
     * Draws a one-pixel saturation line under each food icon, right to left, with width
     * ceil(7*f/2); saturation 5 gives widths 7, 7 and 4. When the main hand has no FOOD component,
     * the off-hand item is previewed as a gain line above the bar. Nothing is drawn in game modes
     * where the player can't be hurt.
     */
    @SubscribeEvent
    public static void food(RenderGuiEvent.Post e) { Minecraft mc = Minecraft.getInstance(); if (mc.player == null || mc.options.hideGui || mc.screen != null || mc.gameMode == null || !mc.gameMode.canHurtPlayer()) return; ItemStack stack = mc.player.getMainHandItem(); if (!stack.has(DataComponents.FOOD)) stack = mc.player.getOffhandItem(); FoodProperties food = stack.getFoodProperties(mc.player); GuiGraphics g = e.getGuiGraphics(); float saturation = mc.player.getFoodData().getSaturationLevel(); int left = g.guiWidth() / 2 + 91, y = g.guiHeight() - 39; for (int i = 0; i < 10; i++) { float f = Math.max(0, Math.min(2, saturation - i * 2)); if (f > 0) { int x = left - i * 8 - 9; g.fill(x, y + 8, x + (int) Math.ceil(7 * f / 2), y + 9, 0xFFFFCF67); } } if (food == null) return; int x = g.guiWidth() / 2 + 10, row = g.guiHeight() - 51; g.drawString(mc.font, "+" + food.nutrition() + " food · +" + Math.round(food.saturation() * 10f) / 10f + " saturation", x, row, 0xFFFFD18A, true); }
}

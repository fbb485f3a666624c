/*
 * Client-side setup for the factory mod, plus the generic machine screen. The static
 * @SubscribeEvent methods handle the mod's client registration events: block and item tints, extra
 * models, item properties and render layers, block entity and item renderers, menu screens, and
 * fluid textures. Screen decides what to draw from menu.machine.kind. Its buttons and clicks send
 * numeric ids through handleInventoryButtonClick, and the server-side menu decides what each id
 * does. Values wider than 16 bits arrive as two menu data slots and are joined back together here.
 */
package dev.telsaria.client;

import dev.telsaria.BookShopMenu;
import dev.telsaria.Config;
import dev.telsaria.ConfigurationMenu;
import dev.telsaria.ConnectedCraftingMenu;
import dev.telsaria.FactoryBlock;
import dev.telsaria.FactoryMenu;
import dev.telsaria.TelsaRia;
import dev.telsaria.TelsaRia.Kind;
import dev.telsaria.Liquids;
import dev.telsaria.MirrorMenu;
import dev.telsaria.MonitorMenu;
import dev.telsaria.PipeMenu;
import dev.telsaria.Theme;
import dev.telsaria.crafting.PatternMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Subscribed only on the client dist and on the mod bus, so the static handlers below receive the
 * mod's client registration and setup events.
 */
@EventBusSubscriber(modid = "factory_works", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class Client
{
  /**
   * Generic screen for FactoryMenu; the screen factory registered in screens hands ATOMIC and
   * CONTROL menus to their own screens instead.
   */
  public static final class Screen extends FittedContainerScreen<FactoryMenu>
  {
    /**
     * Values of at least 1,000,000 get one decimal and an M, and values from 10,000 get one
     * decimal and a k; smaller values are printed whole. For example, 2,500,000 gives "2.5M",
     * 12,345 gives "12.3k" and 9,999 gives "9999". Locale.ROOT keeps the decimal point as '.'
     * whatever the player's locale.
     */
    private static String compactEnergy(int value)
    {
      return value >= 1_000_000 ? String.format(java.util.Locale.ROOT, "%.1fM", value / 1_000_000D)
          : value >= 10_000 ? String.format(java.util.Locale.ROOT, "%.1fk", value / 1_000D) : Integer.toString(value);
    }

    /**
     * The listed kinds get no energy bar; every other kind does. The same check gates both the bar
     * drawn in renderBg and its hover tooltip in renderFitted.
     */
    private boolean energyVisible()
    {
      return switch (menu.machine.kind)
      {
        case CHEST, DOPPEL_CHEST, TANK, DOPPEL_TANK, DEEP, CRAFTING, CONNECTOR, REMOTE_CONNECTOR, SHIELD, SUN -> false;
        default -> true;
      };
    }

    /**
     * Data slot 6 holds the current page of the atomic learned grid; each page shows 18 entries.
     */
    private int learnedPage() { return menu.value(6); }

    /**
     * The width never drops below 176, the width of the player inventory, and grows for wide
     * menus: 12 columns give 12*18+16 = 232. The inventory label is shifted to centre that
     * 176-wide block, so at 232 it sits at (232-176)/2+8 = 36.
     */
    public Screen(FactoryMenu menu, Inventory inventory, Component title)
    {
      super(menu, inventory, title);
      imageWidth = Math.max(176, menu.columns * 18 + 16);
      imageHeight = menu.inventoryY + 82;
      inventoryLabelY = menu.inventoryY - 11;
      inventoryLabelX = (imageWidth - 176) / 2 + 8;
    }

    /**
     * Widgets are positioned from leftPos and topPos, so they must be added after super.init has
     * set those.
     */
    @Override
    protected void init()
    {
      // Each button's handler checks gameMode for null before sending its id.
      super.init();
      if (menu.machine.kind == Kind.PHASE)
        addRenderableWidget(Button.builder(Component.literal("Liquify / Solidify"), button ->
        { if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 13); })
            .bounds(leftPos + 8, topPos + 96, 160, 18).build());
      // The chunk loader's area button sends id 12, and the phase button above sends 13.
      if (menu.machine.kind == Kind.CHUNK_LOADER)
        addRenderableWidget(Button.builder(Component.literal("Loading area"), button ->
        { if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 12); })
            .bounds(leftPos + 8, topPos + 116, 160, 18).build());
      // Quarry and collector share ids 1 and 2 for Length and Width; the quarry's pair sits lower,
      // at y 150, to clear its larger layout.
      if (menu.machine.kind == Kind.QUARRY || menu.machine.kind == Kind.COLLECTOR)
        for (int index = 1; index <= 2; index++)
        {
          // The loop variable is copied into an effectively final local so the lambda can capture
          // it.
          int action = index;
          addRenderableWidget(Button.builder(Component.literal(index == 1 ? "Length" : "Width"), button ->
          { if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, action); })
              .bounds(leftPos + 8 + (index - 1) * 80,
                  topPos + (menu.machine.kind == Kind.QUARRY ? 150 : 116), 78, 18).build());
        }
      // Autocrafter: 18 numbered buttons in two rows of nine, with rows 40 px apart. A plain click
      // sends 10+slot and a shift-click sends 40+slot, so button "5" (slot 4) sends 14 or 44.
      if (menu.machine.kind == Kind.AUTOCRAFTER)
      {
        for (int index = 0; index < 18; index++)
        {
          int slot = index;
          addRenderableWidget(Button.builder(Component.literal("" + (index + 1)), button ->
          { if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId,
              (hasShiftDown() ? 40 : 10) + slot); })
              .bounds(leftPos + 8 + index % 9 * 18, topPos + 56 + index / 9 * 40, 17, 17).build());
        }
        // The autocrafter sends id 90 here; because of the else-if chain it never gets the Start /
        // Stop button.
        addRenderableWidget(Button.builder(Component.literal("Cancel job"), button ->
        { if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 90); })
            .bounds(leftPos + 82, topPos + 115, 86, 18).build());
      }
      else if (menu.machine.kind == Kind.ATOMIC)
        for (int index = 1; index <= 3; index++)
        {
          // Atomic ids 1 to 3 overlap the quarry's 1 and 2, but the kind check means only one set
          // is ever built on a screen.
          int action = index;
          addRenderableWidget(Button.builder(Component.literal(index == 1 ? "Input" : index == 2 ? "Output" : "Mode"), button ->
          { if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, action); })
              .bounds(leftPos + 8 + (index - 1) * 54, topPos + 72, 52, 20).build());
        }
      else if (menu.machine.processing() || menu.machine.kind == Kind.GENERATOR)
        addRenderableWidget(Button.builder(Component.literal("Start / Stop"), button ->
        { if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0); })
            .bounds(leftPos + 8, topPos + (menu.machine.kind == Kind.QUARRY ? 126 : menu.inventoryY == 148 ? 56 : 72), 100, 20).build());
    }

    /**
     * Draws the frame, then a panel inset by 2 px, then an 18x18 border and 16x16 fill behind
     * every slot, then the energy bar when energyVisible allows.
     */
    @Override
    protected void renderBg(GuiGraphics graphics, float partial, int mouseX, int mouseY)
    {
      graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Theme.frame());
      graphics.fill(leftPos + 2, topPos + 2, leftPos + imageWidth - 2, topPos + imageHeight - 2, Theme.panel());
      for (Slot slot : menu.slots)
      {
        int x = leftPos + slot.x;
        int y = topPos + slot.y;
        graphics.fill(x - 1, y - 1, x + 17, y + 17, Theme.border());
        graphics.fill(x, y, x + 16, y + 16, Theme.slot());
      }
      if (energyVisible())
      {
        int maximum = menu.machine.energy.getMaxEnergyStored();
        int stored = menu.storedEnergy();
        // The bar is 158 px wide inside a 1 px border. The fill is computed in long so 158*stored
        // cannot overflow, and max(1, …) avoids division by zero when the maximum is 0. For
        // example, 500 of 1000 FE fills 79 px.
        graphics.fill(leftPos + 8, topPos + 19, leftPos + 168, topPos + 30, 0xFF292231);
        graphics.fill(leftPos + 9, topPos + 20, leftPos + 9 + (int) (158L * stored / Math.max(1, maximum)),
            topPos + 29, 0xFF7F56B8);
        // Both numbers are compacted, so 12,000 of 2,000,000 reads "12.0k / 2.0M FE", centred on x
        // 88.
        String energy = compactEnergy(stored) + " / " + compactEnergy(maximum) + " FE";
        graphics.drawString(font, energy, leftPos + 88 - font.width(energy) / 2, topPos + 20, 0xFFFFFFFF, false);
        // The progress/fuel line is skipped for autocrafter, battery, phase and the inventoryY 148
        // layouts, whose status text renderFitted draws instead; values 3 and 4 are shown raw.
        if (menu.machine.kind != Kind.AUTOCRAFTER && menu.machine.kind != Kind.BATTERY
            && menu.inventoryY != 148 && menu.machine.kind != Kind.PHASE)
          graphics.drawString(font, "Progress: " + menu.value(3) + "   Fuel: " + menu.value(4),
              leftPos + 8, topPos + (menu.machine.kind == Kind.QUARRY ? 110 : 59), 0xFF25212D, false);
        else if (menu.machine.kind == Kind.AUTOCRAFTER)
        {
          // The crafting status string is trimmed to 160 px so it stays inside the panel.
          graphics.drawString(font, "Crystal", leftPos + 28, topPos + 119, 0xFF25212D, false);
          graphics.drawString(font, font.plainSubstrByWidth(menu.machine.crafting.status, 160), leftPos + 8, topPos + 135, 0xFF25212D, false);
        }
      }
    }

    /**
     * For atomic machines, scrolling inside the band 96 to 144 px below the top sends id 4 when
     * scrolling down and 5 when scrolling up, and is consumed; any other scroll goes to the
     * superclass.
     */
    @Override
    protected boolean mouseScrolledFitted(double mouseX, double mouseY, double horizontal, double vertical)
    {
      if (menu.machine.kind == Kind.ATOMIC && mouseX >= leftPos && mouseX < leftPos + imageWidth
          && mouseY >= topPos + 96 && mouseY < topPos + 144)
      {
        if (minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, vertical < 0 ? 4 : 5);
        return true;
      }
      return super.mouseScrolledFitted(mouseX, mouseY, horizontal, vertical);
    }

    @Override
    protected boolean mouseClickedFitted(double mouseX, double mouseY, int button)
    {
      // The clickable area is a 9x2 grid of 18 px cells starting 8 px in and 106 px down; 9*18 =
      // 162, which is why x ends at 170.
      if (menu.machine.kind == Kind.ATOMIC && button == 0 && mouseX >= leftPos + 8 && mouseX < leftPos + 170
          && mouseY >= topPos + 106 && mouseY < topPos + 142)
      {
        // index = page*18 + row*9 + column. On page 1, a click in row 1, column 3 gives 18+9+3 =
        // 30.
        int index = learnedPage() * 18 + ((int) mouseY - topPos - 106) / 18 * 9 + ((int) mouseX - leftPos - 8) / 18;
        // Clicks on cells past the end of the learned list fall through to the superclass.
        if (index < menu.machine.atomic.learned.size() && minecraft.gameMode != null)
        {
          // The id carries only the position on the current page, 100 to 117, not the full index.
          minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 100 + index % 18);
          return true;
        }
      }
      return super.mouseClickedFitted(mouseX, mouseY, button);
    }

    // Menu data slots carry 16 bits each, so larger values are split into a high and a low half
    private int solarFluid() { return menu.value(9) << 16 | menu.value(8) & 0xFFFF; }

    /**
     * Joins slots 11 (high) and 10 (low) into seconds. The low half is masked so a sign-extended
     * value cannot overwrite the high bits. -1 to -3 are status codes, other negatives read
     * "unavailable", and 125 becomes "~2m 5s".
     */
    private String solarReserveEstimate()
    {
      int seconds = menu.value(11) << 16 | menu.value(10) & 0xFFFF;
      return switch (seconds)
      {
        case -1 -> "Runtime: form the farm";
        case -2 -> "Runtime: release is closed";
        case -3 -> "Runtime: sun dormant";
        case 0 -> "Runtime: under 1 second";
        default -> seconds > 0 ? "Runtime: ~" + (seconds / 60) + "m " + (seconds % 60) + "s"
            : "Runtime: unavailable";
      };
    }

    /**
     * Status text is drawn after super.renderFitted so it lands on top, and the energy tooltip is
     * drawn last of all.
     */
    @Override
    protected void renderFitted(GuiGraphics graphics, int mouseX, int mouseY, float partial)
    {
      super.renderFitted(graphics, mouseX, mouseY, partial);
      // The status block covers the inventoryY 148 layouts and CONTROL; each kind picks its own
      // lines, and any other kind falls back to the absorption-cap text.
      if (menu.inventoryY == 148 || menu.machine.kind == Kind.CONTROL)
      {
        var solar = menu.machine.solar;
        // The chunk loader's interval, joined from slots 12 and 11, is multiplied by 5 and given
        // scale 2, so each unit is 0.05 s: 600 becomes 30.00 and is shown as "30". The FE cost is
        // joined from slots 10 and 9, and the XP cost comes from slot 8.
        String[] status = menu.machine.kind == Kind.CHUNK_LOADER ? new String[]{
            "Area: " + menu.value(7) + " × " + menu.value(7) + " chunks",
            "Upkeep every " + java.math.BigDecimal.valueOf((menu.value(12) << 16 | menu.value(11) & 0xFFFF) * 5L,
                2).stripTrailingZeros().toPlainString() + " s",
            (menu.value(10) << 16 | menu.value(9) & 0xFFFF) + " FE or " + menu.value(8) + " XP",
            "Bound Power Crystal required" }
          : menu.machine.kind == Kind.PUMP
            ? new String[]{"Buffer: " + menu.machine.fluid.getFluidAmount() + " / 8000 mB",
                "Furthest connected source first", "Preserves renewable water"}
          : menu.machine.kind == Kind.COLLECTOR ? new String[]{
              "Area: " + menu.machine.workLength + " x " + menu.machine.workWidth,
              "Collects in front of machine"}
          : menu.machine.kind == Kind.SHIELD
            ? new String[]{"Sun power: " + solar.power, "Integrity: " + (100 - solar.damage) + "%  Heat: " + solar.heat / 10 + "%",
                "FE/t: " + solar.accepted + " / " + solar.released, "Faces: " + solar.faces + "  Release: "
                + menu.value(7) + "/15", solar.status}
          : menu.machine.kind == Kind.CONTROL
            ? new String[]{
                (menu.value(13) == 0 ? "Solar farm: Not formed"
                    : "Solar farm: Formed" + (menu.value(20) == 2 ? " (dormant)"
                        : menu.value(20) == 1 ? " (starving)" : "")),
                "Sun power: " + menu.value(14) + "  Faces: " + menu.value(17),
                menu.value(13) == 0 ? "Integrity / heat: —"
                    : "Integrity: " + menu.value(15) + "%  Heat: " + menu.value(16) / 10 + "%",
                "FE/t: " + menu.value(18) + " / " + menu.value(19),
                "Release: " + menu.value(12) + "/15  Local: " + menu.value(7) + "/15",
                "Atomic Soup: " + solarFluid() + " mB", solarReserveEstimate() }
          : menu.machine.kind == Kind.COMPRESSOR
            ? new String[]{"Lava: " + solarFluid() + " mB", "Sun power: "
                + menu.value(7) + " / 4096",
                "Compression: " + Math.min(100, menu.value(3) * 5) + "%", "Crystal boosts speed"}
          : new String[]{"Absorption cap: " + Config.SOLAR_ABSORPTION.get() + " FE/t", "Transport stored FE away"};
        // Lines are 10 px apart and trimmed to 160 px; they start 42 px down for the shield, 76
        // for the chunk loader and 80 otherwise.
        for (int line = 0; line < status.length; line++)
          graphics.drawString(font, font.plainSubstrByWidth(status[line], 160), leftPos + 8,
              topPos + (menu.machine.kind == Kind.SHIELD ? 42
                  : menu.machine.kind == Kind.CHUNK_LOADER ? 76 : 80) + line * 10, 0xFF25212D, false);
      }
      // Phase machines show their current direction and fluid level against a fixed 16000 mB.
      if (menu.machine.kind == Kind.PHASE)
      {
        graphics.drawString(font, menu.machine.phase.liquefying ? "Liquefying" : "Solidifying",
            leftPos + 8, topPos + 118, 0xFF25212D, false);
        graphics.drawString(font,
            menu.machine.fluid.getFluidAmount() + " / 16000 mB", leftPos + 8, topPos + 130, 0xFF25212D, false);
      }
      // Heat runs from 0 to 1000 across 160 px, so 500 fills 80 px, and turns red from 750 up. The
      // integrity bar shows 100 - damage as a percentage.
      if (menu.machine.kind == Kind.SHIELD)
      {
        int heat = menu.machine.solar.heat;
        int damage = menu.machine.solar.damage;
        graphics.fill(leftPos + 8, topPos + 99, leftPos + 168, topPos + 104, 0xFF292231);
        graphics.fill(leftPos + 8, topPos + 99, leftPos + 8 + 160 * heat / 1000, topPos + 104,
            heat >= 750 ? 0xFFFF514A : 0xFFE8A84E);
        graphics.fill(leftPos + 8, topPos + 108, leftPos + 168, topPos + 112, 0xFF292231);
        graphics.fill(leftPos + 8, topPos + 108, leftPos + 8 + 160 * (100 - damage) / 100, topPos + 112, 0xFF72CBA1);
      }
      // Battery screens show two fixed hint lines instead of progress text.
      if (menu.machine.kind == Kind.BATTERY)
      {
        graphics.drawString(font, "Stored electricity", leftPos + 8, topPos + 40, 0xFF25212D, false);
        graphics.drawString(font, "Extract using transport pipes", leftPos + 8, topPos + 54, 0xFF25212D, false);
      }
      // Slot tooltips come first; then, while the mouse is over the energy bar, exact FE and
      // liquid XP (slot 2, out of 1000 mB) are shown.
      renderTooltip(graphics, mouseX, mouseY);
      if (energyVisible() && mouseX >= leftPos + 8 && mouseX < leftPos + 168 && mouseY >= topPos + 19 && mouseY < topPos + 30)
        graphics.renderComponentTooltip(font, java.util.List.of(
            Component.literal(menu.storedEnergy() + " / " + menu.machine.energy.getMaxEnergyStored() + " FE"),
            Component.literal("Liquid XP: " + menu.value(2) + " / 1000 mB")), mouseX, mouseY);
    }
  }

  /**
   * Both deep storage barrels get one tint at tier 3 and another at any other tier; the tint index
   * is ignored. The cast relies on each registered block being a FactoryBlock.
   */
  @SubscribeEvent
  public static void blockColors(RegisterColorHandlersEvent.Block event)
  {
    event.register((state, level, pos, tint) -> ((FactoryBlock) state.getBlock()).tier == 3
            ? 0xFF397F78 : 0xFF8BB68A,
        TelsaRia.MACHINES.get("deep_storage_barrel").get(),
        TelsaRia.MACHINES.get("enderic_deep_storage_barrel").get());
  }

  /**
   * Portable doppelchest items tint only layer 1.
   */
  @SubscribeEvent
  public static void itemColors(RegisterColorHandlersEvent.Item event)
  {
    // Layer 1 uses the stack's dyed colour, or 0x8F57C6 when none is set, with alpha forced opaque
    // by OR-ing 0xFF000000; every other layer is left white, which means untinted.
    for (String tier : java.util.List.of("infused", "energetic", "emblazoned", "enderic"))
      event.register((stack, tint) -> tint == 1
              ? 0xFF000000 | stack.getOrDefault(net.minecraft.core.component.DataComponents.DYED_COLOR,
                  new net.minecraft.world.item.component.DyedItemColor(0x8F57C6, true)).rgb()
              : 0xFFFFFFFF,
          TelsaRia.CONTENT.get(tier + "_portable_doppelchest").get());
    // The barrel items repeat the block rule by reading the tier from the BlockItem's block.
    event.register((stack, tint) -> ((FactoryBlock) ((net.minecraft.world.item.BlockItem) stack.getItem()).getBlock()).tier == 3
            ? 0xFF397F78 : 0xFF8BB68A,
        TelsaRia.CONTENT.get("deep_storage_barrel").get(),
        TelsaRia.CONTENT.get("enderic_deep_storage_barrel").get());
  }

  /**
   * Registers nine standalone models, one wireless link plus four tiers times two modes, so they
   * are baked even though no block state names them.
   */
  @SubscribeEvent
  public static void models(ModelEvent.RegisterAdditional event)
  {
    event.register(ModelResourceLocation.standalone(TelsaRia.id("block/fittings/wireless_pipe_link")));
    for (String tier : java.util.List.of("infused", "energetic", "emblazoned", "enderic"))
      for (String mode : java.util.List.of("extractor", "depositor"))
        event.register(ModelResourceLocation.standalone(TelsaRia.id("block/fittings/" + tier + "_" + mode)));
  }

  /**
   * When that mod is loaded, its static boolean field runic is copied into Theme.runic. Reflection
   * means there is no compile-time reference to that class, and any reflection failure is rethrown
   * as IllegalStateException.
   */
  static void followEverydayTheme()
  {
    if (net.neoforged.fml.ModList.get().isLoaded("everyday_works"))
      try { Theme.runic = Class.forName("dev.pelmerix.client.Themes").getField("runic").getBoolean(null); }
      catch (ReflectiveOperationException failure) { throw new IllegalStateException("Everyday Works theme integration", failure); }
  }

  /**
   * Client setup work goes through enqueueWork, which runs it on the main thread rather than
   * during parallel mod loading.
   */
  @SubscribeEvent
  public static void setup(FMLClientSetupEvent event)
  {
    event.enqueueWork(() ->
    {
      // Returns 0 when there is no stored energy or no block entity data. Otherwise it returns
      // ceil(5*stored/capacity), capped at 5, divided by 5, giving steps of 0.2. With a capacity
      // of 1000, 1 FE gives 0.2 and 1000 FE gives 1.0. The long arithmetic prevents overflow.
      ItemProperties.register(TelsaRia.CONTENT.get("battery_bank").get(), TelsaRia.id("charge"), (stack, level, entity, seed) ->
      {
        var data = stack.get(net.minecraft.core.component.DataComponents.BLOCK_ENTITY_DATA);
        int stored = data == null ? 0 : data.copyTag().getInt("Energy");
        return stored <= 0 ? 0F : java.lang.Math.min(5, (5L * stored + Config.BATTERY_CAPACITY.get() - 1L) / Config.BATTERY_CAPACITY.get()) / 5F;
      });
      // The shield's charged property is 1 whenever its power is above zero, and 0 otherwise.
      ItemProperties.register(TelsaRia.CONTENT.get("solar_shield").get(), TelsaRia.id("charged"), (stack, level, entity, seed) ->
          dev.telsaria.solar.SolarShieldItem.power(stack) > 0 ? 1F : 0F);
      // The theme is synced here, during setup, and not at any later point in this class.
      followEverydayTheme();
      // Machines of these six kinds render in the translucent layer.
      for (var entry : TelsaRia.MACHINES.values())
        if (entry.get().kind == TelsaRia.Kind.DRAINER || entry.get().kind == Kind.TANK
            || entry.get().kind == Kind.DOPPEL_TANK || entry.get().kind == Kind.SHIELD
            || entry.get().kind == Kind.HARVESTER || entry.get().kind == Kind.CONTROL)
          ItemBlockRenderTypes.setRenderLayer(entry.get(), RenderType.translucent());
      // All four tiers of transport pipe also use the translucent layer.
      for (String tier : java.util.List.of("infused", "energetic", "emblazoned", "enderic"))
        ItemBlockRenderTypes.setRenderLayer(TelsaRia.MACHINES.get(tier + "_transport_pipe").get(), RenderType.translucent());
    });
  }

  @SubscribeEvent
  public static void renderers(EntityRenderersEvent.RegisterRenderers event)
  {
    // A single block entity type is registered, and it uses FactoryRenderer.
    event.registerBlockEntityRenderer(TelsaRia.ENTITY.get(), FactoryRenderer::new);
  }

  @SubscribeEvent
  public static void itemRenderers(RegisterClientExtensionsEvent event)
  {
    // One extension object is shared by all eight chest items. It builds a single
    // FactoryItemRenderer on the first getCustomRenderer call and reuses it after that.
    var extension = new net.neoforged.neoforge.client.extensions.common.IClientItemExtensions()
    {
      private FactoryItemRenderer renderer;

      public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer()
      {
        if (renderer == null)
          renderer = new FactoryItemRenderer();
        return renderer;
      }
    };
    // Each tier registers both its chest and its doppelchest item, giving four times two items.
    for (String tier : java.util.List.of("infused", "energetic", "emblazoned", "enderic"))
    {
      event.registerItem(extension, TelsaRia.CONTENT.get(tier + "_chest").get());
      event.registerItem(extension, TelsaRia.CONTENT.get(tier + "_doppelchest").get());
    }
  }

  /**
   * Each menu type is paired with its screen constructor.
   */
  @SubscribeEvent
  public static void screens(RegisterMenuScreensEvent event)
  {
    event.register(TelsaRia.CONFIG_MENU.get(), ConfigurationScreen::new);
    event.register(TelsaRia.BOOK_MENU.get(), BookShopScreen::new);
    event.register(TelsaRia.MONITOR_MENU.get(), MonitorScreen::new);
    event.register(TelsaRia.MIRROR_MENU.get(), MirrorScreen::new);
    event.register(TelsaRia.PATTERN_MENU.get(), PatternScreen::new);
    event.register(TelsaRia.PIPE_MENU.get(), PipeScreen::new);
    // The shared factory menu picks its screen by kind: ATOMIC goes to AtomicScreen, CONTROL goes
    // to SolarControllerScreen, and everything else goes to Screen.
    event.register(TelsaRia.MENU.get(), (FactoryMenu menu, Inventory inventory, Component title) ->
    {
      return menu.machine.kind == Kind.ATOMIC
          ? new AtomicScreen(menu, inventory, title)
          : menu.machine.kind == TelsaRia.Kind.CONTROL
              ? new SolarControllerScreen(menu, inventory, title)
              : new Screen(menu, inventory, title);
    });
    event.register(TelsaRia.CRAFTING_MENU.get(), ConnectedCraftingScreen::new);
  }

  /**
   * Both mod fluids reuse the vanilla water still and flowing textures and differ only by their
   * ARGB tint.
   */
  @SubscribeEvent
  public static void fluids(RegisterClientExtensionsEvent event)
  {
    event.registerFluidType(new net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions()
    {
      public net.minecraft.resources.ResourceLocation getStillTexture() { return net.minecraft.resources.ResourceLocation.withDefaultNamespace("block/water_still"); }
      public net.minecraft.resources.ResourceLocation getFlowingTexture() { return net.minecraft.resources.ResourceLocation.withDefaultNamespace("block/water_flow"); }
      public int getTintColor() { return 0xFF5CEC38; }
    }, Liquids.XP_TYPE.get());
    // The second fluid type gets the same water textures with its own tint.
    event.registerFluidType(new net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions()
    {
      public net.minecraft.resources.ResourceLocation getStillTexture() { return net.minecraft.resources.ResourceLocation.withDefaultNamespace("block/water_still"); }
      public net.minecraft.resources.ResourceLocation getFlowingTexture() { return net.minecraft.resources.ResourceLocation.withDefaultNamespace("block/water_flow"); }
      public int getTintColor() { return 0xFFA375D9; }
    }, Liquids.SOUP_TYPE.get());
  }
}

/*
 * Draws the solar farm controller panel entirely from synced menu values. renderBg paints framed
 * cards, a status banner, three gauges and a buffer bar, and rebuilds 32-bit numbers from pairs of
 * 16-bit values. renderFitted lets the parent draw first, then overlays a hint tooltip chosen by
 * the panel region under the cursor.
 */
package dev.telsaria.client;

import dev.telsaria.FactoryMenu;
import dev.telsaria.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

final class SolarControllerScreen extends FittedContainerScreen<FactoryMenu> {
    private static final int INK = 0xFF30243B;
    SolarControllerScreen(FactoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageWidth = 230;
        // The panel ends 82 pixels below the menu's inventory origin, which leaves room for the
        // player inventory grid; the inventory label sits 11 pixels above that origin.
        imageHeight = menu.inventoryY + 82;
        inventoryLabelX = 35; inventoryLabelY = menu.inventoryY - 11;
    }
    private int value(int index) { return menu.value(index); }
    private void write(GuiGraphics g, String text, int x, int y, int color) { g.drawString(font, text, leftPos + x, topPos + y, color, false); }
    /**
     * Filling the whole rectangle with the border colour and then an area inset by one pixel
     * leaves a one-pixel outline around every card.
     */
    private void card(GuiGraphics g, int x, int y, int w, int h, int fill) {
        g.fill(leftPos + x, topPos + y, leftPos + x + w, topPos + y + h, Theme.border());
        g.fill(leftPos + x + 1, topPos + y + 1, leftPos + x + w - 1, topPos + y + h - 1, fill);
    }
    private void gauge(GuiGraphics g, int y, String label, int value, int max, int color) {
        write(g, label, 14, y, INK); card(g, 14, y + 10, 90, 6, Theme.slot());
        // The 88-pixel track inside the 90-wide frame is scaled by the clamped value, and the long
        // product avoids int overflow. For heat 500 of 1000, the bar is 88*500/1000 = 44 pixels
        // wide.
        int filled = (int) (88L * Math.clamp(value, 0, max) / max);
        g.fill(leftPos + 15, topPos + y + 11, leftPos + 15 + filled, topPos + y + 15, color);
    }
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        card(g, 0, 0, imageWidth, imageHeight, Theme.panel());
        // Each 18x18 frame starts one pixel up and left of its slot, which outlines the 16-pixel
        // item area.
        for (Slot slot : menu.slots) card(g, slot.x - 1, slot.y - 1, 18, 18, Theme.slot());
        boolean formed = value(13) != 0, overheat = value(16) >= 750, dormant = value(20) == 2,
                starving = value(20) == 1;
        // Conditions are tested in priority order, so overheating hides dormant or starving, and
        // the empty-shield and closed-release states show only when no earlier state applies.
        String status = !formed ? "Not formed" : overheat ? "Formed / Overheating"
                : dormant ? "Formed / Dormant" : starving ? "Formed / Starving"
                : value(14) == 0 ? "Formed / Empty shield" : value(12) == 0 ? "Formed / Release closed" : "Formed / Running";
        card(g, 8, 20, 214, 37, overheat ? 0xFFEFC2B1 : Theme.panel());
        write(g, status, 14, 24, overheat ? 0xFF8E331E : INK);
        write(g, overheat ? "Receivers cannot accept released power"
                : !formed ? "Enclose the shield with harvesters" : "Accepted / released power", 14, 34, INK);
        write(g, value(18) + " / " + value(19) + " FE/t", 14, 45, INK);
        // 32-bit values arrive split into low and high 16-bit halves
        int runtime = value(10) & 0xFFFF | value(11) << 16;
        write(g, runtime < 0 ? "Runtime unavailable" : "Runtime " + (runtime / 60) + "m " + (runtime % 60) + "s", 113, 45, INK);
        card(g, 8, 63, 103, 72, Theme.panel()); card(g, 118, 63, 104, 72, Theme.panel());
        write(g, "Shield & Soup", 14, 68, INK); write(g, "Sun & Power", 124, 68, INK);
        // Heat is kept in tenths of a percent, so the overheat threshold of 750 displays as 75%.
        gauge(g, 80, "Heat " + (value(16) / 10) + "%", value(16), 1000, overheat ? 0xFFD94831 : 0xFFDE8D39);
        gauge(g, 97, "Integrity " + (formed ? value(15) + "%" : "—"), value(15), 100, 0xFF589654);
        int soup = value(8) & 0xFFFF | value(9) << 16;
        gauge(g, 114, soup + " mB soup", soup, menu.machine.fluid.getCapacity(), 0xFF9B6AAF);
        write(g, "Sun power " + value(14), 124, 82, INK);
        write(g, "Release " + value(12) + " / 15", 124, 96, INK);
        write(g, value(17) + " receiving faces", 124, 110, INK);
        int stored = value(21) & 0xFFFF | value(22) << 16;
        int outputCapacity = value(23) & 0xFFFF | value(24) << 16;
        write(g, "Farm buffer " + stored + " / " + outputCapacity + " FE", 14, 140, INK);
        card(g, 14, 151, 202, 6, Theme.slot());
        // Capacity is floored at 1 to avoid dividing by zero, and the width is capped at 200 so an
        // overfull buffer still fits the track; 5000 of 20000 FE fills 50 pixels.
        int filled = (int) (200L * stored / Math.max(1, outputCapacity));
        g.fill(leftPos+15, topPos+152, leftPos+15+Math.min(200, filled), topPos+156, 0xFFD9953A);
    }
    @Override protected void renderFitted(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The parent render and the hovered-slot tooltip come first so that the region tooltip
        // below is drawn over them.
        super.renderFitted(g, mouseX, mouseY, partialTick); renderTooltip(g, mouseX, mouseY);
        int x = mouseX - leftPos, y = mouseY - topPos; String text = null;
        // Offsets are panel-relative to match renderBg's layout. The four hit boxes do not
        // overlap, so at most one sets text, and within each box a y or x split picks the line
        // under the cursor.
        if (x >= 8 && x < 222 && y >= 20 && y < 57) text = y < 43
                ? "A formed farm completely encloses one Solar Shield and includes at least one controller."
                : x < 110 ? "FE received by harvesters out of FE released by the sun each tick."
                : "Estimated from pooled Atomic Soup at the current redstone release setting.";
        if (x >= 8 && x < 111 && y >= 78 && y < 134) text = y < 96
                ? "Any full receiver adds heat while the sun releases power. More full receivers heat it faster."
                : y < 113 ? "Sustained overheating damages the shield. Zero integrity releases the sun."
                : "Pipe Atomic Soup into the controller to sustain the sun.";
        if (x >= 118 && x < 222 && y >= 80 && y < 134) text = y < 94 ? "Compress more lava into the shield to increase potential output."
                : y < 109 ? "Redstone 0 closes the shield. Signal 15 releases full power."
                : "Only faces with a direct view of the sun receive power. Head-on faces collect more.";
        if (x >= 8 && x < 222 && y >= 138 && y < 159) text = "Total energy in all receiving harvesters and controllers. Extract from each receiver to prevent overheating.";
        if (text != null) g.renderTooltip(font, font.split(Component.literal(text), 160), mouseX, mouseY);
    }
}

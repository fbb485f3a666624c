/*
 * Draws the atomic machine's container screen and turns clicks, scrolls and buttons into numbered
 * menu button clicks sent through the game mode. Each frame, renderBg paints the power bar, one
 * panel each for the deconstruct and reconstruct lanes, an 18-cell page of learned materials and
 * the soup tank. It reads menu data values throughout: 6 is the learned-materials page, 7 and 8
 * the lane statuses, 9 and 10 their progress, and 11 the stored soup. learnedIndex maps a mouse
 * position to an index in the learned list, and tooltips, clicks and scrolling all use that
 * mapping.
 */
package dev.telsaria.client;

import dev.telsaria.AtomicState;
import dev.telsaria.FactoryMenu;
import dev.telsaria.Liquids;
import dev.telsaria.Theme;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Atomic machine screen: deconstruct and reconstruct lanes plus a paged browser of learned materials. */
final class AtomicScreen extends FittedContainerScreen<FactoryMenu> {
    /**
     * Kept as fields so renderFitted can swap their Pause/Resume label every frame.
     */
    private Button inputRun;
    private Button outputRun;
    private static final int INK = 0xff292238;

    AtomicScreen(FactoryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 380;
        // The panel ends 82 pixels below where the menu places the player inventory, and the
        // inventory label sits 11 pixels above that row.
        imageHeight = menu.inventoryY + 82;
        inventoryLabelX = 109;
        inventoryLabelY = menu.inventoryY - 11;
    }

    /**
     * Sends the id to the server as a container button click. Ids used here are 1 and 2 for the
     * lane toggles, 4 and 5 for next and previous page, and 100 and up for a learned-material cell
     * on the current page.
     */
    private void action(int id) {
        if (minecraft.gameMode != null)
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
    }

    @Override
    protected void init() {
        super.init();
        inputRun = addRenderableWidget(Button.builder(Component.empty(), b -> action(1)).bounds(leftPos + 168, topPos + 54, 60, 16).build());
        outputRun = addRenderableWidget(Button.builder(Component.empty(), b -> action(2)).bounds(leftPos + 168, topPos + 109, 60, 16).build());
        addRenderableWidget(Button.builder(Component.literal("<"), b -> action(5)).bounds(leftPos + 252, topPos + 140, 19, 16).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> action(4)).bounds(leftPos + 344, topPos + 140, 19, 16).build());
    }

    private void text(GuiGraphics g, String value, int x, int y, int color) { g.drawString(font, value, leftPos + x, topPos + y, color, false); }

    /**
     * Draws a one-pixel border rectangle and fills its inside with the given color. Coordinates
     * are relative to the panel origin.
     */
    private void well(GuiGraphics g, int x, int y, int width, int height, int color) {
        g.fill(leftPos + x, topPos + y, leftPos + x + width, topPos + y + height, Theme.border());
        g.fill(leftPos + x + 1, topPos + y + 1, leftPos + x + width - 1, topPos + y + height - 1, color);
    }

    /**
     * The fill width is (width - 2) * min(value, max) / max(1, max), computed in long to avoid int
     * overflow. For example, width 329 with 500 of 1000 fills 163 pixels. When max is 0 the
     * divisor becomes 1, so there is no division by zero.
     */
    private void bar(GuiGraphics g, int x, int y, int width, int height, int value, int max, int color) {
        well(g, x, y, width, height, Theme.slot());
        g.fill(leftPos + x + 1, topPos + y + 1, leftPos + x + 1 + (int) ((long)(width - 2) * Math.min(value, max) / Math.max(1, max)), topPos + y + height - 1, color);
    }

    /**
     * Renders one lane at vertical offset y. Deconstruct reads status 7, the item in slot 1 and a
     * "+" soup gain. Reconstruct reads status 8 and the selected learned stack.
     */
    private void lane(GuiGraphics g, boolean output, int y) {
        AtomicState.Status status = AtomicState.Status.values()[menu.value(output ? 8 : 7)];
        text(g, output ? "Reconstruct" : "Deconstruct", 18, y - 15, INK);
        g.renderFakeItem(new ItemStack(Liquids.SOUP_BUCKET.get()), leftPos + (output ? 18 : 64), topPos + y);
        text(g, "→", 44, y + 4, INK);
        ItemStack atom = output ? menu.machine.atomic.selectedStack() : menu.machine.items.getStackInSlot(1);
        int soup = AtomicState.value(atom);
        if (soup > 0) text(g, (output ? "" : "+") + soup + " mB per item", 87, y, INK);
        if (soup > 0) text(g, String.format(Locale.ROOT, "%,d FE or %d XP", menu.machine.atomic.recipeEnergy(output, atom), menu.machine.atomic.recipeXp(output, atom)), 18, y + 22, INK);
        text(g, status.label, 87, y + 13, status == AtomicState.Status.RUNNING ? 0xff325e3c : 0xff57456a);
        // The ghost preview appears only when a material is selected and the output slot is still
        // empty.
        boolean ghost = output && !atom.isEmpty() && menu.getSlot(2).getItem().isEmpty();
        if (ghost) {
            int x = leftPos + 64, sy = topPos + y;
            g.renderFakeItem(atom, x, sy);
            // Pushes the tint and outline forward in depth so they draw over the fake item
            // rendered just before.
            g.pose().pushPose(); g.pose().translate(0.0F, 0.0F, 160.0F);
            g.fill(x, sy, x + 16, sy + 16, 0x88c7a8e8);
            g.renderOutline(x - 1, sy - 1, 18, 18, 0xff8958ad);
            g.pose().popPose();
        }
        // Progress is scaled out of 100, and the bar is only drawn while the lane is running.
        if (status == AtomicState.Status.RUNNING) bar(g, 155, y + 25, 73, 5, menu.value(output ? 10 : 9), 100, 0xff608f69);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        well(g, 0, 0, imageWidth, imageHeight, Theme.panel());
        well(g, 10, 49, 225, 54, Theme.panel());
        well(g, 10, 104, 225, 54, Theme.panel());
        well(g, 244, 49, 126, 113, Theme.panel());
        for (Slot slot : menu.slots) well(g, slot.x - 1, slot.y - 1, 18, 18, Theme.slot());
        int energy = menu.storedEnergy(), energyCapacity = menu.machine.energy.getMaxEnergyStored();
        text(g, "Power buffer", 36, 24, INK);
        String powerValue = String.format(Locale.ROOT, "%,d / %,d FE", energy, energyCapacity);
        text(g, powerValue, 365 - font.width(powerValue), 24, INK);
        bar(g, 36, 35, 329, 6, energy, energyCapacity, 0xff8869a9);
        lane(g, false, 71);
        lane(g, true, 126);
        AtomicState state = menu.machine.atomic;
        text(g, "Learned materials", 252, 55, INK);
        // Cell n on page p shows learned entry p * 18 + n, laid out in 6 columns and 3 rows of 18
        // pixels. Cells past the list end stay empty.
        for (int n = 0; n < 18; n++) {
            int index = menu.value(6) * 18 + n;
            int x = 252 + n % 6 * 18, y = 68 + n / 6 * 18;
            well(g, x - 1, y - 1, 18, 18, Theme.slot());
            if (index < state.learned.size()) {
                String id = state.learned.get(index);
                g.renderFakeItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))), leftPos + x, topPos + y);
                if (id.equals(state.selected)) g.renderOutline(leftPos + x - 1, topPos + y - 1, 18, 18, 0xffb56ce4);
            }
        }
        ItemStack selected = state.selectedStack();
        text(g, font.plainSubstrByWidth(selected.isEmpty() ? "Select an output" : "Selected: " + selected.getHoverName().getString(), 111), 252, 125, 0xff624177);
        // The page count rounds up: 19 entries give (19 + 17) / 18 = 2 pages. An empty list still
        // shows "1 / 1".
        g.drawCenteredString(font, (menu.value(6) + 1) + " / " + Math.max(1, (state.learned.size() + 17) / 18), leftPos + 307, topPos + 144, INK);
        int soup = menu.value(11), capacity = menu.machine.fluid.getCapacity();
        text(g, "Atomic Soup", 10, 172, INK);
        String fluidValue = String.format(Locale.ROOT, "%,d / %,d mB", soup, capacity);
        text(g, fluidValue, 370 - font.width(fluidValue), 172, INK);
        bar(g, 10, 183, 360, 6, soup, capacity, 0xffa26dc7);
    }

    @Override
    protected void renderFitted(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // A status value of 0 offers "Resume"; any other value offers "Pause".
        inputRun.setMessage(Component.literal(menu.value(7) == 0 ? "Resume" : "Pause"));
        outputRun.setMessage(Component.literal(menu.value(8) == 0 ? "Resume" : "Pause"));
        super.renderFitted(g, mouseX, mouseY, partial);
        renderTooltip(g, mouseX, mouseY);
        int index = learnedIndex(mouseX, mouseY);
        List<String> learned = menu.machine.atomic.learned;
        // The learned-grid tooltip takes priority. Otherwise, the box around the reconstruct ghost
        // (x 63–80, y 125–142) names the previewed item under the same conditions that draw the
        // ghost.
        if (index >= 0 && index < learned.size())
            g.renderTooltip(font, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(learned.get(index)))), mouseX, mouseY);
        else if (mouseX >= leftPos + 63 && mouseX < leftPos + 81 && mouseY >= topPos + 125 && mouseY < topPos + 143
                && menu.getSlot(2).getItem().isEmpty() && !menu.machine.atomic.selectedStack().isEmpty())
            g.renderTooltip(font, Component.literal("Preview: " + menu.machine.atomic.selectedStack().getHoverName().getString()), mouseX, mouseY);
    }

    /**
     * Returns -1 outside the 108 × 54 grid. For example, on page 1 a point 38 pixels right and 22
     * pixels down from the grid corner gives 18 + 1 * 6 + 2 = 26. The result may exceed the list
     * size, so callers check it.
     */
    private int learnedIndex(double mouseX, double mouseY) {
        if (mouseX < leftPos + 252 || mouseX >= leftPos + 360 || mouseY < topPos + 68 || mouseY >= topPos + 122) return -1;
        return menu.value(6) * 18 + (int)(mouseY - topPos - 68) / 18 * 6 + (int)(mouseX - leftPos - 252) / 18;
    }

    @Override
    protected boolean mouseClickedFitted(double mouseX, double mouseY, int button) {
        int index = learnedIndex(mouseX, mouseY);
        if (button == 0 && index >= 0 && index < menu.machine.atomic.learned.size()) {
            // Only the cell position within the page (index % 18) is sent, offset by 100. Index 26
            // therefore sends 108.
            action(100 + (index % 18));
            return true;
        }
        return super.mouseClickedFitted(mouseX, mouseY, button);
    }

    @Override
    protected boolean mouseScrolledFitted(double mouseX, double mouseY, double dx, double dy) {
        // Scrolling anywhere over the learned-materials panel turns pages. Scrolling down
        // (negative dy) sends 4, the same id as ">".
        if (mouseX >= leftPos + 252 && mouseX < leftPos + 360 && mouseY >= topPos + 49 && mouseY < topPos + 162) {
            action(dy < 0 ? 4 : 5);
            return true;
        }
        return super.mouseScrolledFitted(mouseX, mouseY, dx, dy);
    }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; playerInventoryTitle = Component.literal("Inventory"); inventoryLabelY = imageHeight - 94; }
    public T getMenu() { return menu; }
    public Slot getSlotUnderMouse() { return hoveredSlot; }
    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
    @Override public final void tick() { containerTick(); }
    protected void containerTick() {}
    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) { g.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false); g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false); }
    /**
     * Slots, item stacks and the carried item are not drawn, and labels are not offset by leftPos
     * and topPos, unlike Minecraft.
     */
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBg(g, partialTick, mouseX, mouseY);
        super.render(g, mouseX, mouseY, partialTick);
        hoveredSlot = findSlot(mouseX, mouseY);
        renderLabels(g, mouseX, mouseY);
    }
    protected void renderTooltip(GuiGraphics g, int x, int y) { if (hoveredSlot != null && hoveredSlot.hasItem()) g.renderTooltip(font, hoveredSlot.getItem().getHoverName(), x, y); }
    protected Slot findSlot(double x, double y) { for (Slot s : menu.slots) if (s.isActive() && x >= leftPos + s.x - 1 && x < leftPos + s.x + 17 && y >= topPos + s.y - 1 && y < topPos + s.y + 17) return s; return null; }
    /** A click on a slot goes to the server's menu as a slot click; shift makes it a quick move. */
    @Override public boolean mouseClicked(double x, double y, int button) {
        if (super.mouseClicked(x, y, button)) return true;
        Slot slot = findSlot(x, y);
        boolean outside = x < leftPos || y < topPos || x >= leftPos + imageWidth || y >= topPos + imageHeight;
        if (slot == null && !outside) return false;
        // Only pickup and shift quick move are sent, unlike Minecraft, which also handles
        // middle-click clone, double-click gathering and drag splitting.
        slotClicked(slot, slot == null ? -999 : slot.index, button, slot != null && hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return true;
    }
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) { minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slotId, button, type, minecraft.player); }
    /**
     * A fixed key code closes the screen, unlike Minecraft, which checks the inventory key
     * binding.
     */
    @Override public boolean keyPressed(int key, int scanCode, int modifiers) { if (super.keyPressed(key, scanCode, modifiers)) return true; if (key == 69) { onClose(); return true; } return false; }
    @Override public void onClose() { minecraft.player.closeContainer(); super.onClose(); }
    @Override public boolean isPauseScreen() { return false; }
}

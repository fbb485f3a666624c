/*
 * Scales a container screen down, never up, so that its layout fits a window smaller than the
 * image. init picks the scale and lays the screen out in an enlarged virtual space. render applies
 * the same scale to the pose stack. Each mouse handler divides its coordinates by that factor
 * before the vanilla code sees them, so slots and widgets are hit where they are drawn. Subclasses
 * override the Fitted hooks, which already receive layout-space coordinates, and use renderBg,
 * button and lines for themed drawing.
 */
package dev.telsaria.client;

import dev.telsaria.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/** A container screen scaled down to fit a small window; mouse input is mapped into the scaled space. */
public abstract class FittedContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    /**
     * Layout-to-window factor, never above 1; it stays 1 until init runs.
     */
    private float scale = 1;

    protected FittedContainerScreen(T menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    @Override protected void init() {
        Client.followEverydayTheme();
        int w = width, h = height;
        // For a 320×200 window and a 176×240 image the factor is min(1, 1.82, 0.83) = 0.83, so the
        // virtual size becomes 384×240 and the image fits its height exactly.
        scale = Math.min(1F, Math.min((float) w / imageWidth, (float) h / imageHeight));
        width = (int) (w / scale);
        height = (int) (h / scale);
        // super.init centres leftPos and topPos against the enlarged size. The real size is then
        // put back so the rest of the screen sees the actual window.
        super.init();
        width = w;
        height = h;
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        g.pose().pushPose();
        g.pose().scale(scale, scale, 1);
        renderFitted(g, (int) (mouseX / scale), (int) (mouseY / scale), partial);
        g.pose().popPose();
    }

    protected void renderFitted(GuiGraphics g, int mouseX, int mouseY, float partial) { super.render(g, mouseX, mouseY, partial); }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) { return mouseClickedFitted(mouseX / scale, mouseY / scale, button); }

    protected boolean mouseClickedFitted(double mouseX, double mouseY, int button) { return super.mouseClicked(mouseX, mouseY, button); }

    @Override public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) { return mouseScrolledFitted(mouseX / scale, mouseY / scale, horizontal, vertical); }

    protected boolean mouseScrolledFitted(double mouseX, double mouseY, double horizontal, double vertical) { return super.mouseScrolled(mouseX, mouseY, horizontal, vertical); }

    /**
     * Drag deltas are scaled as well, so a 10-pixel drag in the window at factor 0.5 moves 20
     * layout pixels.
     */
    @Override public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return super.mouseDragged(mouseX / scale, mouseY / scale, button, dragX / scale, dragY / scale); }

    @Override public boolean mouseReleased(double mouseX, double mouseY, int button) { return super.mouseReleased(mouseX / scale, mouseY / scale, button); }

    @Override protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        // Drawn in layout coordinates, which the pose scale set in render shrinks. The panel is
        // inset 2 pixels inside the frame.
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Theme.frame());
        g.fill(leftPos + 2, topPos + 2, leftPos + imageWidth - 2, topPos + imageHeight - 2, Theme.panel());
        for (Slot slot : menu.slots) {
            // An 18-pixel border square sits one pixel outside each 16-pixel slot.
            g.fill(leftPos + slot.x - 1, topPos + slot.y - 1, leftPos + slot.x + 17, topPos + slot.y + 17, Theme.border());
            g.fill(leftPos + slot.x, topPos + slot.y, leftPos + slot.x + 16, topPos + slot.y + 16, Theme.slot());
        }
    }

    protected void button(String label, int id, int x, int y, int width) {
        addRenderableWidget(net.minecraft.client.gui.components.Button.builder(Component.literal(label),
                b -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id)).bounds(leftPos + x, topPos + y, width, 18).build());
    }

    protected void lines(GuiGraphics g, int x, int y, String... lines) {
        // Lines are 10 pixels apart and drawn without shadow, in one fixed colour whatever the
        // theme.
        for (int i = 0; i < lines.length; i++) g.drawString(font, lines[i], leftPos + x, topPos + y + i * 10, 0xFF25212D, false);
    }
}

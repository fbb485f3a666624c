// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui.components;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.*;
import net.minecraft.network.chat.*;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int width, height;
    private int x, y;
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    public boolean active = true, visible = true;
    protected boolean isHovered;
    public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { if (!visible) return; isHovered = isMouseOver(mouseX, mouseY); renderWidget(g, mouseX, mouseY, partialTick); }
    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);
    public void onClick(double x, double y) {}
    /**
     * No click sound plays before onClick here, unlike Minecraft, which plays the button press
     * sound.
     */
    @Override public boolean mouseClicked(double mx, double my, int button) { if (active && visible && button == 0 && isMouseOver(mx, my)) { onClick(mx, my); return true; } return false; }
    @Override public boolean isMouseOver(double mx, double my) { return active && visible && mx >= x && my >= y && mx < x + width && my < y + height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * The tooltip is stored but never drawn in this stub, unlike Minecraft, which shows it while
     * the widget is hovered or focused.
     */
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    public int getX() { return x; }
    public int getY() { return y; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }
    @Override public boolean isFocused() { return focused; }
    protected void drawMessage(GuiGraphics g) { g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF); }
}

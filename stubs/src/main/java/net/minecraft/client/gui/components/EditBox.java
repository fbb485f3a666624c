// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

/** A text field: a click focuses it, typed characters go in while it is editable. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public void setMaxLength(int length) { maxLength = length; }
    public void setHint(Component hint) {}
    public String getValue() { return value; }
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public void setEditable(boolean editable) { this.editable = editable; }
    @Override public void onClick(double x, double y) { setFocused(true); }
    @Override public boolean charTyped(char c, int modifiers) { if (!editable) return false; setValue(value + c); return true; }
    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) { g.drawString(net.minecraft.client.Minecraft.getInstance().font, value, getX() + 4, getY() + 6, -1); }
}

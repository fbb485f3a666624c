// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

/** A slider: a click sets the value from where along it the click fell. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;
    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) { super(x, y, width, height, message); this.value = value; }
    protected abstract void updateMessage();
    protected abstract void applyValue();
    @Override public void onClick(double x, double y) { value = Math.clamp((x - getX() - 4) / (width - 8), 0.0, 1.0); applyValue(); updateMessage(); }
    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) { drawMessage(g); }
}

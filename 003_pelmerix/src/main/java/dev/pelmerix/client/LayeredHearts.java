/*
 * Draws one full heart sprite when halves is 2 and a half heart otherwise, tinted by an RGB
 * colour, then resets the tint to white so later drawing is unaffected.
 */
package dev.pelmerix.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class LayeredHearts {
    public static void draw(GuiGraphics g, int x, int y, int rgb, int halves) {
        g.setColor((rgb >> 16 & 255) / 255F, (rgb >> 8 & 255) / 255F, (rgb & 255) / 255F, 1);
        g.blitSprite(ResourceLocation.withDefaultNamespace(halves == 2 ? "hud/heart/full" : "hud/heart/half"), x, y, 9, 9);
        g.setColor(1, 1, 1, 1);
    }
}

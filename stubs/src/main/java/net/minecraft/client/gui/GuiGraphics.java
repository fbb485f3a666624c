// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.network.chat.*;

/** Draws nothing; keeps the text and the sprites drawn, so that what a screen shows can be read. */
public class GuiGraphics {
    public final List<String> text = new ArrayList<>(), sprites = new ArrayList<>();
    public void blitSprite(net.minecraft.resources.ResourceLocation sprite, int x, int y, int w, int h) { sprites.add(sprite.toString()); }
    public void setColor(float r, float g, float b, float a) {}
    private final PoseStack pose = new PoseStack();
    public PoseStack pose() { return pose; }
    /**
     * Fixed at 480 by 270 here, while Minecraft reports the window's scaled size.
     */
    public int guiWidth() { return 480; }
    public int guiHeight() { return 270; }
    public void fill(int x0, int y0, int x1, int y1, int colour) {}
    public void enableScissor(int x0, int y0, int x1, int y1) {}
    public void disableScissor() {}
    public void blit(net.minecraft.resources.ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {}
    public int drawString(Font font, String s, int x, int y, int colour, boolean shadow) { text.add(s); return x + font.width(s); }
    public int drawString(Font font, String s, int x, int y, int colour) { return drawString(font, s, x, y, colour, true); }
    public int drawString(Font font, Component s, int x, int y, int colour, boolean shadow) { return drawString(font, s.getString(), x, y, colour, shadow); }
    public void drawCenteredString(Font font, String s, int x, int y, int colour) { text.add(s); }
    public void drawCenteredString(Font font, Component s, int x, int y, int colour) { text.add(s.getString()); }
    public void renderTooltip(Font font, Component line, int x, int y) { text.add(line.getString()); }
    public void renderTooltip(Font font, net.minecraft.world.item.ItemStack stack, int x, int y) { text.add(stack.getHoverName().getString()); }
    /**
     * Tooltips given as a sequence list are dropped here, so unlike Minecraft, which draws them,
     * they never reach text.
     */
    public void renderTooltip(Font font, List<? extends net.minecraft.util.FormattedCharSequence> lines, int x, int y) {}
    public void renderFakeItem(net.minecraft.world.item.ItemStack stack, int x, int y) {}
    public void renderOutline(int x, int y, int width, int height, int colour) {}
    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) { lines.forEach(l -> text.add(l.getString())); }
}

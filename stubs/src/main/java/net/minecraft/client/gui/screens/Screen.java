// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.components.events.*;
import net.minecraft.network.chat.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.client.event.ScreenEvent;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    protected final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }
    /**
     * Only ScreenEvent.Init.Post is posted here, unlike NeoForge, which also posts
     * ScreenEvent.Init.Pre before init().
     */
    public final void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; this.font = minecraft.font; this.width = width; this.height = height; clearWidgets(); init(); NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, w -> addRenderableWidget((AbstractWidget) w))); }
    protected void init() {}
    public void tick() {}
    public void removed() {}
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }
    public List<? extends GuiEventListener> children() { return children; }
    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) { renderables.add(widget); children.add(widget); return widget; }
    protected void clearWidgets() { renderables.clear(); children.clear(); }
    protected void rebuildWidgets() { clearWidgets(); init(); }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { renderBackground(g, mouseX, mouseY, partialTick); for (Renderable r : new ArrayList<>(renderables)) r.render(g, mouseX, mouseY, partialTick); }
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    /**
     * A click does not make the hit child the screen's focused one, unlike Minecraft, where focus
     * moves to it and leaves the others.
     */
    @Override public boolean mouseClicked(double x, double y, int button) { for (GuiEventListener c : new ArrayList<>(children)) if (c.mouseClicked(x, y, button)) return true; return false; }
    @Override public boolean mouseScrolled(double x, double y, double sx, double sy) { for (GuiEventListener c : new ArrayList<>(children)) if (c.mouseScrolled(x, y, sx, sy)) return true; return false; }
    @Override public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == 256) { onClose(); return true; }
        for (GuiEventListener c : children) if (c.isFocused() && c.keyPressed(key, scanCode, modifiers)) return true;
        return false;
    }
    @Override public boolean charTyped(char c, int modifiers) { for (GuiEventListener l : children) if (l.isFocused() && l.charTyped(c, modifiers)) return true; return false; }
    public static boolean hasShiftDown() { return Minecraft.getInstance().shiftDown; }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;

public abstract class RenderGuiEvent extends Event {
    private final GuiGraphics graphics;
    protected RenderGuiEvent(GuiGraphics graphics) { this.graphics = graphics; }
    public GuiGraphics getGuiGraphics() { return graphics; }
    public static class Pre extends RenderGuiEvent { public Pre(GuiGraphics g) { super(g); } }
    public static class Post extends RenderGuiEvent { public Post(GuiGraphics g) { super(g); } }
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public abstract class RenderGuiLayerEvent extends Event {
    private final ResourceLocation name;
    private final GuiGraphics graphics;
    protected RenderGuiLayerEvent(ResourceLocation name, GuiGraphics graphics) { this.name = name; this.graphics = graphics; }
    public ResourceLocation getName() { return name; }
    public GuiGraphics getGuiGraphics() { return graphics; }
    /**
     * Only Pre is defined here, while NeoForge also posts a Post after each layer.
     */
    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent { public Pre(ResourceLocation name, GuiGraphics g) { super(name, g); } }
}

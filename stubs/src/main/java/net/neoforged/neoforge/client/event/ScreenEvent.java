// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;
    protected ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }

    public abstract static class Init extends ScreenEvent {
        private final Consumer<GuiEventListener> add;
        protected Init(Screen screen, Consumer<GuiEventListener> add) { super(screen); this.add = add; }
        public void addListener(GuiEventListener listener) { add.accept(listener); }
        public static class Post extends Init { public Post(Screen screen, Consumer<GuiEventListener> add) { super(screen, add); } }
    }
    public abstract static class KeyPressed extends ScreenEvent {
        /**
         * The modifiers are stored, but no getter returns them, unlike NeoForge's getModifiers().
         */
        private final int key, scanCode, modifiers;
        protected KeyPressed(Screen screen, int key, int scanCode, int modifiers) { super(screen); this.key = key; this.scanCode = scanCode; this.modifiers = modifiers; }
        public int getKeyCode() { return key; }
        public int getScanCode() { return scanCode; }
        public static class Pre extends KeyPressed implements ICancellableEvent { public Pre(Screen s, int k, int sc, int m) { super(s, k, sc, m); } }
    }
    public abstract static class MouseButtonPressed extends ScreenEvent {
        /**
         * The cursor position is stored with no getter here, where NeoForge offers getMouseX and
         * getMouseY.
         */
        private final double x, y;
        private final int button;
        protected MouseButtonPressed(Screen screen, double x, double y, int button) { super(screen); this.x = x; this.y = y; this.button = button; }
        public int getButton() { return button; }
        public static class Pre extends MouseButtonPressed implements ICancellableEvent { public Pre(Screen s, double x, double y, int b) { super(s, x, y, b); } }
    }
    public abstract static class MouseScrolled extends ScreenEvent {
        /**
         * Only the vertical delta can be read here, while NeoForge also offers getScrollDeltaX and
         * the cursor position.
         */
        private final double x, y, deltaX, deltaY;
        protected MouseScrolled(Screen screen, double x, double y, double deltaX, double deltaY) { super(screen); this.x = x; this.y = y; this.deltaX = deltaX; this.deltaY = deltaY; }
        public double getScrollDeltaY() { return deltaY; }
        public static class Pre extends MouseScrolled implements ICancellableEvent { public Pre(Screen s, double x, double y, double dx, double dy) { super(s, x, y, dx, dy); } }
    }
}

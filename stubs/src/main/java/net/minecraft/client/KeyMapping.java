// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name, category;
    private final int key;
    private int clickCount;
    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; this.category = category; ALL.add(this); }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
    public boolean matches(int keysym, int scancode) { return keysym == key; }
    /** A press of this key with no screen open: every mapping bound to it counts a click. */
    public static void click(int key) { for (KeyMapping m : ALL) if (m.key == key) m.clickCount++; }
}

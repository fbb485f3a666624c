// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.network.chat;

import net.minecraft.*;

/** Text as a plain string; styles and colours are look-and-feel and are kept aside. */
public class MutableComponent implements Component {
    private final StringBuilder text;
    private ChatFormatting[] style = {};
    MutableComponent(String text) { this.text = new StringBuilder(text); }
    public String getString() { return text.toString(); }
    public MutableComponent append(Component other) { text.append(other.getString()); return this; }
    public MutableComponent withStyle(ChatFormatting... formats) { style = formats; return this; }
    public MutableComponent withColor(int colour) { return this; }
    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) { return o instanceof Component c && c.getString().equals(getString()); }
    @Override public int hashCode() { return getString().hashCode(); }
}

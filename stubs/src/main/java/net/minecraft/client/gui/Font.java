// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.client.gui;

import net.minecraft.network.chat.*;

/** Measures text as six pixels a character. */
public class Font {
    public final int lineHeight = 9;
    public int width(String text) { return text.length() * 6; }
    public java.util.List<net.minecraft.util.FormattedCharSequence> split(FormattedText text, int width) { return java.util.List.of(); }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent empty() { return new MutableComponent(""); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(args.length == 0 ? key : key + java.util.Arrays.toString(args)); }
}

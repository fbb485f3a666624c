package dev.telsaria;

/** GUI colours; the runic palette follows Everyday Works' theme when that mod is loaded. */
public final class Theme {
    public static boolean runic;

    private Theme() {}

    public static int frame() { return runic ? 0xFF1E1A2B : 0xFF3B3347; }
    public static int panel() { return runic ? 0xFF2C2640 : 0xFFC6BFD2; }
    public static int border() { return runic ? 0xFF5B4C86 : 0xFF5A5166; }
    public static int slot() { return runic ? 0xFF221D33 : 0xFF8D8599; }
}

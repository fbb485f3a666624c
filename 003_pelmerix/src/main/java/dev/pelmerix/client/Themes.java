package dev.pelmerix.client;

/** The look of the mod's screens: plain, or runic (Factory Works reads this too). */
public final class Themes {
    public static boolean runic;
    static int background() { return runic ? 0xF02A1E3A : 0xF0C6C6C6; }
}

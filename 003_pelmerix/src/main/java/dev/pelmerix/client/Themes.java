/*
 * A single static flag that picks between two background colours for the mod's screens.
 */
package dev.pelmerix.client;

public final class Themes {
    public static boolean runic;
    static int background() { return runic ? 0xF02A1E3A : 0xF0C6C6C6; }
}

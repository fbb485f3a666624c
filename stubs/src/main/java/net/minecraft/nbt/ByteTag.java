// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte value;
    private ByteTag(byte value) { this.value = value; }
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
    public byte getId() { return TAG_BYTE; }
    public Number getAsNumber() { return value; }
}

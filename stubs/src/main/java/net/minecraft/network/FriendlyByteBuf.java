// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.network;

import io.netty.buffer.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

/** A byte buffer with the game's own encodings: var-ints, strings, ids and positions. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
    /**
     * Keeps reading past five bytes; the real buffer throws there.
     */
    public int readVarInt() { int value = 0, shift = 0; byte b; do { b = readByte(); value |= (b & 0x7F) << shift; shift += 7; } while ((b & 0x80) != 0); return value; }
    public FriendlyByteBuf writeVarInt(int value) { while ((value & ~0x7F) != 0) { writeByte(value & 0x7F | 0x80); value >>>= 7; } writeByte(value); return this; }
    public String readUtf() { return readUtf(32767); }
    /**
     * Byte length goes unchecked before reading; the real buffer refuses over three bytes per
     * allowed character.
     */
    public String readUtf(int max) { int length = readVarInt(); byte[] bytes = new byte[length]; readBytes(bytes); String s = new String(bytes, StandardCharsets.UTF_8); if (s.length() > max) throw new IllegalStateException("String too long"); return s; }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public FriendlyByteBuf writeUtf(String s, int max) { if (s.length() > max) throw new IllegalStateException("String too big"); byte[] bytes = s.getBytes(StandardCharsets.UTF_8); writeVarInt(bytes.length); writeBytes(bytes); return this; }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }
}

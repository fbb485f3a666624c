// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Tags to a gzipped file and back: each tag its type, then its value. */
public final class NbtIo {
    private NbtIo() {}
    public static void writeCompressed(CompoundTag tag, Path path) throws IOException { try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) { write(tag, out); } }
    /**
     * The accounter is ignored, so no size quota applies, unlike the real one.
     */
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException { try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) { return (CompoundTag) read(in); } }
    /**
     * Unlike real NBT, a compound is counted rather than ended by an end tag, the root is unnamed,
     * and numbers go as text.
     */
    private static void write(Tag tag, DataOutputStream out) throws IOException {
        out.writeByte(tag.getId());
        if (tag instanceof CompoundTag c) { out.writeInt(c.size()); for (String key : c.getAllKeys()) { out.writeUTF(key); write(c.get(key), out); } }
        else if (tag instanceof ListTag l) { out.writeInt(l.size()); for (Tag t : l) write(t, out); }
        else if (tag instanceof IntArrayTag a) { out.writeInt(a.getAsIntArray().length); for (int v : a.getAsIntArray()) out.writeInt(v); }
        else if (tag instanceof LongArrayTag a) { out.writeInt(a.getAsLongArray().length); for (long v : a.getAsLongArray()) out.writeLong(v); }
        else out.writeUTF(tag.getAsString());
    }
    private static Tag read(DataInputStream in) throws IOException {
        byte id = in.readByte();
        if (id == Tag.TAG_COMPOUND) { CompoundTag c = new CompoundTag(); for (int n = in.readInt(); n > 0; n--) c.put(in.readUTF(), read(in)); return c; }
        if (id == Tag.TAG_LIST) { ListTag l = new ListTag(); for (int n = in.readInt(); n > 0; n--) l.add(read(in)); return l; }
        if (id == Tag.TAG_INT_ARRAY) { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
        if (id == Tag.TAG_LONG_ARRAY) { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
        String s = in.readUTF();
        return switch (id) { case Tag.TAG_STRING -> StringTag.valueOf(s); case Tag.TAG_BYTE -> ByteTag.valueOf(Byte.parseByte(s)); case Tag.TAG_SHORT -> ShortTag.valueOf(Short.parseShort(s));
            case Tag.TAG_INT -> IntTag.valueOf(Integer.parseInt(s)); case Tag.TAG_LONG -> LongTag.valueOf(Long.parseLong(s)); case Tag.TAG_FLOAT -> FloatTag.valueOf(Float.parseFloat(s)); default -> DoubleTag.valueOf(Double.parseDouble(s)); };
    }
}

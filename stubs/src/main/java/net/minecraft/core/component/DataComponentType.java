// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.core.component;

import java.util.function.*;
import net.minecraft.nbt.*;

/** A kind of item data; the persistent kinds say how they are written to and read from NBT. */
public final class DataComponentType<T> {
    private final String name;
    final Function<T, Tag> write;
    final Function<Tag, T> read;
    public DataComponentType(String name, Function<T, Tag> write, Function<Tag, T> read) { this.name = name; this.write = write; this.read = read; }
    public boolean isTransient() { return write == null; }
    public Tag write(Object value) { @SuppressWarnings("unchecked") T t = (T) value; return write.apply(t); }
    public T read(Tag tag) { return read.apply(tag); }
    @Override public String toString() { return "minecraft:" + name; }
}

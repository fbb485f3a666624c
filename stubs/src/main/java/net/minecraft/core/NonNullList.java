// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.core;

import java.util.*;

/**
 * withSize here accepts a null fill, which the game rejects; set and add still refuse null.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E fill;
    protected NonNullList(List<E> list, E fill) { this.list = list; this.fill = fill; }
    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }
    public static <E> NonNullList<E> withSize(int size, E fill) { Object[] a = new Object[size]; Arrays.fill(a, fill); @SuppressWarnings("unchecked") List<E> l = (List<E>) Arrays.asList(a); return new NonNullList<>(l, fill); }
    @SafeVarargs public static <E> NonNullList<E> of(E fill, E... values) { return new NonNullList<>(Arrays.asList(values), fill); }
    public E get(int i) { return list.get(i); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    public E remove(int i) { return list.remove(i); }
    public int size() { return list.size(); }
    public void clear() { if (fill == null) list.clear(); else for (int i = 0; i < size(); i++) set(i, fill); }
}

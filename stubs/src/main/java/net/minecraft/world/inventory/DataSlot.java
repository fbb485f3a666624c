// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();
    public abstract void set(int value);
    public static DataSlot standalone() { return new DataSlot() { int value; public int get() { return value; } public void set(int v) { value = v; } }; }
    public static DataSlot forContainer(ContainerData data, int index) { return new DataSlot() { public int get() { return data.get(index); } public void set(int v) { data.set(index, v); } }; }
}

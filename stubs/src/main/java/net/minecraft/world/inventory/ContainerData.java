// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}

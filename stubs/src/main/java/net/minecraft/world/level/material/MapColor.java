// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0), STONE = new MapColor(0x707070);
    public final int col;
    private MapColor(int col) { this.col = col; }
}

// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.level;

/** The world's rules, each at its default. */
public class GameRules {
    public static final Key RULE_DOMOBLOOT = new Key();
    public boolean getBoolean(Key key) { return true; }
    public static final class Key {}
}

// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final int light;
    public FluidType(Properties properties) { light = properties.light; }
    public int getLightLevel(FluidStack stack) { return light; }
    public static final class Properties {
        private int light;
        public static Properties create() { return new Properties(); }
        public Properties lightLevel(int light) { this.light = light; return this; }
    }
}

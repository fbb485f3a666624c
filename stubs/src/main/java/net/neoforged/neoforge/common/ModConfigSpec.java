// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;

/** A config file's layout: each value with its path, default and range; every value reads its default until set. */
public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Map.copyOf(values); }
    /**
     * Always true here; NeoForge reports true only once the config file has been loaded.
     */
    public boolean isLoaded() { return true; }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        public Builder comment(String... lines) { return this; }
        public Builder push(String name) { path.addLast(name); return this; }
        public Builder pop() { path.removeLast(); return this; }
        private <V extends ConfigValue<?>> V add(String name, V value) { List<String> full = new ArrayList<>(path); full.add(name); value.path = full; values.put(String.join(".", full), value); return value; }
        public BooleanValue define(String name, boolean value) { return add(name, new BooleanValue(value)); }
        public IntValue defineInRange(String name, int value, int min, int max) { return add(name, new IntValue(value, min, max)); }
        public DoubleValue defineInRange(String name, double value, double min, double max) { return add(name, new DoubleValue(value, min, max)); }
        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V value) { return add(name, new EnumValue<>(value)); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> value, Predicate<Object> validator) { return add(name, new ConfigValue<>(value, v -> v.stream().allMatch(validator))); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Predicate<T> valid;
        private T value;
        List<String> path = List.of();
        ConfigValue(T defaultValue, Predicate<T> valid) { this.defaultValue = defaultValue; this.valid = valid; }
        public T get() { return value == null ? defaultValue : value; }
        public T getDefault() { return defaultValue; }
        /** Sets the value; one that breaks the value's rule (outside its range) falls back to the default, as a corrected file would. */
        public void set(T value) { this.value = valid.test(value) ? value : defaultValue; }
        /**
         * Does nothing; NeoForge writes the value to the config file.
         */
        public void save() {}
    }
    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(boolean d) { super(d, v -> true); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(int d, int min, int max) { super(d, v -> v >= min && v <= max); } public int getAsInt() { return get(); } }
    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(double d, double min, double max) { super(d, v -> v >= min && v <= max); } }
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> { EnumValue(T d) { super(d, v -> true); } }
}

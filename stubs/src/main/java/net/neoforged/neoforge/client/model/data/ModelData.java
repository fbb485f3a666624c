// Stand-in for NeoForge 21.1: only what this project calls, not the real one.
package net.neoforged.neoforge.client.model.data;

import java.util.*;

public final class ModelData {
    private final Map<ModelProperty<?>, Object> values;
    private ModelData(Map<ModelProperty<?>, Object> values) { this.values = values; }
    @SuppressWarnings("unchecked") public <T> T get(ModelProperty<T> property) { return (T) values.get(property); }
    public Builder derive() { return new Builder(new HashMap<>(values)); }
    public record Builder(Map<ModelProperty<?>, Object> values) {
        public <T> Builder with(ModelProperty<T> property, T value) { values.put(property, value); return this; }
        public ModelData build() { return new ModelData(values); }
    }
}

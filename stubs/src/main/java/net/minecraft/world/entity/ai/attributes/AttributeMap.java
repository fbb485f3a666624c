// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.*;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();
    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return supplier.hasAttribute(attribute) ? instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, supplier.values.get(a))) : null;
    }
    public double getValue(Holder<Attribute> attribute) { AttributeInstance i = getInstance(attribute); if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute); return i.getValue(); }
}

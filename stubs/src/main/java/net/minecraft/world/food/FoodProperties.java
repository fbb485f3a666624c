// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, Optional<ItemStack> usingConvertsTo, List<PossibleEffect> effects) {
    public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier, float probability) {
        public MobEffectInstance effect() { return effectSupplier.get(); }
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean alwaysEdible;
        private ItemStack convertsTo;
        private final List<PossibleEffect> effects = new ArrayList<>();
        public Builder nutrition(int n) { nutrition = n; return this; }
        public Builder saturationModifier(float s) { saturationModifier = s; return this; }
        public Builder alwaysEdible() { alwaysEdible = true; return this; }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { effects.add(new PossibleEffect(effect, probability)); return this; }
        public Builder usingConvertsTo(net.minecraft.world.level.ItemLike item) { convertsTo = new ItemStack(item); return this; }
        /**
         * Eating always takes 1.6 seconds here; Minecraft's builder can halve that with fast(),
         * which this stub lacks.
         */
        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2, alwaysEdible, 1.6F, Optional.ofNullable(convertsTo), List.copyOf(effects)); }
    }
}

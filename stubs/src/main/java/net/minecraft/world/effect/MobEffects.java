// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", MobEffectCategory.BENEFICIAL), REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL),
        HUNGER = register("hunger", MobEffectCategory.HARMFUL), POISON = register("poison", MobEffectCategory.HARMFUL);
    private MobEffects() {}
    private static Holder<MobEffect> register(String name, MobEffectCategory category) {
        Registry<MobEffect> registry = BuiltInRegistries.registry(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("mob_effect")));
        // Every effect gets colour 0 here, unlike Minecraft, where each has its own colour.
        return registry.wrapAsHolder(Registry.register(registry, ResourceLocation.withDefaultNamespace(name), new MobEffect(category, 0)));
    }
}

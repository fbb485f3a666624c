/*
 * Patches the client light-texture update so the visor's night vision lights the world as the
 * night vision effect does.
 */
package dev.cybernetics.mixin;

import dev.cybernetics.client.CyClient;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** The light texture sees the visor's active night vision as the night vision effect, at full strength. */
@Mixin(targets = "net.minecraft.client.renderer.LightTexture")
public class NightVisionMixin {
    @Redirect(method = "updateLightTexture", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;hasEffect(Lnet/minecraft/core/Holder;)Z"))
    private boolean cybernetics$hasEffect(LocalPlayer player, Holder<MobEffect> effect) {
        // Answers yes to the night vision check whenever CyClient reports it active, and passes
        // every other effect check through unchanged.
        return player.hasEffect(effect) || effect == MobEffects.NIGHT_VISION && CyClient.night();
    }

    @Redirect(method = "updateLightTexture", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/GameRenderer;getNightVisionScale(Lnet/minecraft/world/entity/LivingEntity;F)F"))
    private float cybernetics$scale(LivingEntity entity, float partialTick) {
        // A real effect keeps the game's own scale. Visor-only night vision has no effect to
        // measure, so it gets 1, full strength.
        return entity.hasEffect(MobEffects.NIGHT_VISION) ? GameRenderer.getNightVisionScale(entity, partialTick) : 1F;
    }
}

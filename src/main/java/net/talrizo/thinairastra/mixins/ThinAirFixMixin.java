package net.talrizo.thinairastra.mixins;

import fuzs.thinair.helper.AirQualityHelperImpl;

import net.minecraft.world.entity.LivingEntity;
import net.talrizo.thinairastra.OxygenOverrideHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Remapping is off because the target is a ThinAir class, whose names are not in Minecraft's
 * mappings.
 */
@Mixin(value = AirQualityHelperImpl.class, remap = false)
public abstract class ThinAirFixMixin {

    // Intercepts ThinAir's check for whether an entity is sensitive to air quality
    @Inject(method = "isSensitiveToAirQuality", at = @At("HEAD"), cancellable = true)
    private void thinairastra$overrideSensitivity(LivingEntity livingEntity, CallbackInfoReturnable<Boolean> cir) {
        // Otherwise the callback is left alone and ThinAir's own check runs; setting a return
        // value at HEAD cancels it.
        if (OxygenOverrideHandler.hasAdAstraOxygen(livingEntity)) {
            // Entities supplied with Ad Astra oxygen are treated as not sensitive
            cir.setReturnValue(false);
        }
    }
}

/*
 * Cancels calls to a logError method in a Sable class named by string whenever the box passed in
 * is abnormal by the same rule the AABB fix uses, so those errors are not logged. All other calls
 * proceed unchanged.
 */
package com.brinovel.mixin;

import com.brinovel.config.BrinoVelConfig;

import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to suppress Sable's abnormal AABB error logs.
 * 
 * Cancels Sable's error logging when the reported AABB has coordinates
 * beyond the configured maximum.
 */
@Mixin(targets = "dev.ryanhcode.sable.util.SubLevelInclusiveLevelEntityGetter", remap = false)
public class SableLogErrorMixin {
    
    /**
     * remap = false keeps the class and method names exactly as written, and the handler is static
     * to match a static target method.
     */
    @Inject(method = "logError", at = @At("HEAD"), cancellable = true, remap = false)
    private static void brinovel$suppressAbnormalAABBError(AABB aabb, CallbackInfo ci) {
        if (!BrinoVelConfig.CONFIG.enableLogSuppression.get()) {
            return;
        }
        
        if (brinovel$isAbnormalAABB(aabb)) {
            ci.cancel();
        }
    }
    
    @Unique
    private static boolean brinovel$isAbnormalAABB(AABB aabb) {
        double maxCoord = BrinoVelConfig.CONFIG.maxSafeCoordinate.get();
        return Math.abs(aabb.minX) > maxCoord ||
               Math.abs(aabb.minY) > maxCoord ||
               Math.abs(aabb.minZ) > maxCoord ||
               Math.abs(aabb.maxX) > maxCoord ||
               Math.abs(aabb.maxY) > maxCoord ||
               Math.abs(aabb.maxZ) > maxCoord;
    }
}

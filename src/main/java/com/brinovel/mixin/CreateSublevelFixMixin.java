/*
 * Guards Entity.setPos on the server for living entities. Before the position changes, it measures
 * how far the new point lies from the current one and cancels the move when that distance exceeds
 * the configured limit. Two per-entity fields carry state between calls, and the first checked
 * call only records the position and lets the move through.
 */
package com.brinovel.mixin;

import com.brinovel.config.BrinoVelConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin that blocks abnormally long server-side position jumps of living entities
 * (Create turntable/bellows sublevel teleportation).
 */
@Mixin(value = Entity.class, priority = 1100)
public abstract class CreateSublevelFixMixin {
    
    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger("BrinoVel");
    
    @Unique
    private Vec3 brinovel$lastValidPosition = null;
    
    @Unique
    private boolean brinovel$initialized = false;
    
    @Inject(method = "setPos(DDD)V", at = @At("HEAD"), cancellable = true)
    private void brinovel$preventAbnormalTeleport(double x, double y, double z, CallbackInfo ci) {
        Entity entity = (Entity) (Object) this;
        
        if (entity.level().isClientSide()) {
            return;
        }
        
        if (!BrinoVelConfig.CONFIG.enableCreateFix.get()) {
            return;
        }
        
        if (!(entity instanceof LivingEntity)) {
            return;
        }
        
        // The first checked call has no prior value, so it stores the current position and does
        // not examine the move.
        if (!brinovel$initialized) {
            brinovel$lastValidPosition = entity.position();
            brinovel$initialized = true;
            return;
        }
        
        Vec3 currentPos = entity.position();
        
        // A target that equals the stored position exactly, component by component, is allowed
        // without a distance check.
        if (brinovel$lastValidPosition.equals(new Vec3(x, y, z))) {
            brinovel$lastValidPosition = new Vec3(x, y, z);
            return;
        }
        
        // This is the straight-line distance from the current position, not from the stored one;
        // for example, (0, 64, 0) to (6000, 64, 0) gives 6000, which the default limit of 5000
        // cancels.
        double distance = Math.sqrt(
            Math.pow(x - currentPos.x, 2) +
            Math.pow(y - currentPos.y, 2) +
            Math.pow(z - currentPos.z, 2)
        );
        
        double maxDistance = BrinoVelConfig.CONFIG.maxSafeTeleportDistance.get();
        
        if (distance > maxDistance) {
            if (BrinoVelConfig.CONFIG.logBlockedTeleports.get()) {
                LOGGER.warn("Blocked abnormal teleport for {} from ({}, {}, {}) to ({}, {}, {}) - distance: {} blocks",
                    entity.getName().getString(),
                    currentPos.x, currentPos.y, currentPos.z,
                    x, y, z,
                    String.format("%.2f", distance)
                );
            }
            
            // Cancelling at HEAD skips setPos entirely, so the entity keeps its current position.
            ci.cancel();
            return;
        }
        
        brinovel$lastValidPosition = new Vec3(x, y, z);
    }
}

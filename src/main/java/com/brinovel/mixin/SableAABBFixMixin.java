/*
 * Checks every box that Entity.getBoundingBox returns and, when any bound lies beyond the
 * configured limit, returns a box rebuilt from the entity's position with a size chosen by entity
 * kind. Only the returned value is replaced and no field is set, so the entity's stored box is
 * unchanged and the check repeats on each call.
 */
package com.brinovel.mixin;

import com.brinovel.config.BrinoVelConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.AABB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin that replaces entity bounding boxes with abnormal (out of range) coordinates
 * by a box built around the entity's position.
 */
@Mixin(Entity.class)
public abstract class SableAABBFixMixin {
    
    @Unique
    private static final Logger LOGGER = LoggerFactory.getLogger("BrinoVel");
    
    @Shadow
    public abstract AABB getBoundingBox();
    
    /**
     * Running at RETURN lets the handler see the box the method produced and swap it before the
     * caller receives it.
     */
    @Inject(method = "getBoundingBox", at = @At("RETURN"), cancellable = true)
    private void brinovel$fixAbnormalAABB(CallbackInfoReturnable<AABB> cir) {
        if (!BrinoVelConfig.CONFIG.enableAABBFix.get()) {
            return;
        }
        
        AABB aabb = cir.getReturnValue();
        if (aabb == null) {
            return;
        }
        
        if (brinovel$isAbnormalAABB(aabb)) {
            Entity entity = (Entity) (Object) this;
            
            // Create a safe AABB based on entity actual position
            AABB safeAABB = brinovel$createSafeAABB(entity);
            
            if (BrinoVelConfig.CONFIG.logFixedAABBs.get()) {
                // The message is logged at debug level, so it appears only when that level is also
                // enabled for this logger.
                LOGGER.debug("Fixed abnormal AABB for {}: {} -> {}", 
                    entity.getName().getString(), aabb, safeAABB);
            }
            
            cir.setReturnValue(safeAABB);
        }
    }
    
    @Unique
    private boolean brinovel$isAbnormalAABB(AABB aabb) {
        double maxCoord = BrinoVelConfig.CONFIG.maxSafeCoordinate.get();
        return Math.abs(aabb.minX) > maxCoord ||
               Math.abs(aabb.minY) > maxCoord ||
               Math.abs(aabb.minZ) > maxCoord ||
               Math.abs(aabb.maxX) > maxCoord ||
               Math.abs(aabb.maxY) > maxCoord ||
               Math.abs(aabb.maxZ) > maxCoord;
    }
    
    @Unique
    private AABB brinovel$createSafeAABB(Entity entity) {
        double x = entity.getX();
        double y = entity.getY();
        double z = entity.getZ();
        
        double halfWidth;
        double height;
        
        if (entity instanceof Player) {
            halfWidth = BrinoVelConfig.CONFIG.playerAABBWidth.get() / 2.0;
            height = BrinoVelConfig.CONFIG.playerAABBHeight.get();
        } else if (entity instanceof Boat ||
                   entity instanceof AbstractMinecart) {
            halfWidth = BrinoVelConfig.CONFIG.vehicleAABBWidth.get() / 2.0;
            height = BrinoVelConfig.CONFIG.vehicleAABBHeight.get();
        } else {
            // Entities that are neither players, boats nor minecarts get a fixed 1 by 1 by 1 box
            // that is not read from config.
            halfWidth = 0.5;
            height = 1.0;
        }
        
        return new AABB(
            x - halfWidth, y, z - halfWidth,
            x + halfWidth, y + height, z + halfWidth
        );
    }
}

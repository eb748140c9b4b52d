/*
 * Declares the mod's common config as one spec split into four sections: AABB fix, log
 * suppression, Create compatibility and entity box sizes, each holding switches and bounded
 * numbers. The static block builds the spec and the Config holder in one pass. SPEC is registered
 * with the loader, and CONFIG is read through get() by the mixins and setup code, so both describe
 * the same entries.
 */
package com.brinovel.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class BrinoVelConfig {
    public static final ModConfigSpec SPEC;
    public static final Config CONFIG;
    
    static {
        // configure calls the Config constructor with the builder and returns that instance paired
        // with the finished spec: the left side is the holder and the right side is the spec.
        final Pair<Config, ModConfigSpec> specPair = new ModConfigSpec.Builder()
                .configure(Config::new);
        SPEC = specPair.getRight();
        CONFIG = specPair.getLeft();
    }
    
    /**
     * Holds one handle per config entry; each handle's get() returns the value from the loaded
     * config.
     */
    public static class Config {
        public final ModConfigSpec.BooleanValue enableAABBFix;
        public final ModConfigSpec.DoubleValue maxSafeCoordinate;
        public final ModConfigSpec.BooleanValue logFixedAABBs;
        public final ModConfigSpec.BooleanValue enableLogSuppression;
        public final ModConfigSpec.BooleanValue enableCreateFix;
        public final ModConfigSpec.DoubleValue maxSafeTeleportDistance;
        public final ModConfigSpec.BooleanValue logBlockedTeleports;
        public final ModConfigSpec.DoubleValue playerAABBWidth;
        public final ModConfigSpec.DoubleValue playerAABBHeight;
        public final ModConfigSpec.DoubleValue vehicleAABBWidth;
        public final ModConfigSpec.DoubleValue vehicleAABBHeight;
        
        public Config(ModConfigSpec.Builder builder) {
            // Every push opens a section and must be matched by the pop after its entries, or
            // later entries would nest inside this section.
            builder.push("aabb_fix");
            
            enableAABBFix = builder
                    .comment("Enable AABB coordinate fixing for abnormal values")
                    .define("enableAABBFix", true);
            
            // The AABB mixins treat any coordinate whose absolute value exceeds this as abnormal;
            // accepted values lie between 1000 and 100000000.
            maxSafeCoordinate = builder
                    .comment("Maximum safe coordinate value (default: 10000000)")
                    .defineInRange("maxSafeCoordinate", 10000000.0, 1000.0, 100000000.0);
            
            logFixedAABBs = builder
                    .comment("Log when AABBs are fixed (useful for debugging)")
                    .define("logFixedAABBs", false);
            
            builder.pop();
            
            builder.push("log_suppression");
            
            enableLogSuppression = builder
                    .comment("Suppress Sable AABB error logs")
                    .define("enableLogSuppression", true);
            
            builder.pop();
            
            builder.push("create_compatibility");
            
            enableCreateFix = builder
                    .comment("Enable fix for Create turntable/bellows sublevel teleportation")
                    .define("enableCreateFix", true);
            
            // Server-side moves of living entities longer than this straight-line distance are
            // cancelled; accepted values lie between 100 and 50000 blocks.
            maxSafeTeleportDistance = builder
                    .comment("Maximum safe teleport distance in blocks (default: 5000)")
                    .defineInRange("maxSafeTeleportDistance", 5000.0, 100.0, 50000.0);
            
            logBlockedTeleports = builder
                    .comment("Log when abnormal teleports are blocked")
                    .define("logBlockedTeleports", true);
            
            builder.pop();
            
            builder.push("entity_aabb_sizes");
            
            // Widths are full widths, which the AABB mixin halves, so the default 0.6 gives 0.3 on
            // each side of the entity's position.
            playerAABBWidth = builder
                    .comment("Player AABB width when fixed (default: 0.6)")
                    .defineInRange("playerAABBWidth", 0.6, 0.1, 2.0);
            
            playerAABBHeight = builder
                    .comment("Player AABB height when fixed (default: 1.8)")
                    .defineInRange("playerAABBHeight", 1.8, 0.5, 3.0);
            
            vehicleAABBWidth = builder
                    .comment("Vehicle AABB width when fixed (default: 1.0)")
                    .defineInRange("vehicleAABBWidth", 1.0, 0.5, 5.0);
            
            vehicleAABBHeight = builder
                    .comment("Vehicle AABB height when fixed (default: 1.0)")
                    .defineInRange("vehicleAABBHeight", 1.0, 0.5, 3.0);
            
            builder.pop();
        }
    }
}

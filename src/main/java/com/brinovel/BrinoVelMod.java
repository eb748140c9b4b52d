/*
 * Entry point of the mod: the loader constructs this class, which registers the common config and
 * a setup listener that logs which of the three fixes are switched on.
 */
package com.brinovel;

import com.brinovel.config.BrinoVelConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BrinoVel - AABB fixes for Sable and Create compatibility
 */
@Mod(BrinoVelMod.MOD_ID)
public class BrinoVelMod {
    public static final String MOD_ID = "brinovel";
    private static final Logger LOGGER = LoggerFactory.getLogger(BrinoVelMod.class);
    
    public BrinoVelMod(IEventBus modEventBus, ModContainer modContainer) {
        // This only registers the listener; the settings are logged later, when the common setup
        // event fires.
        modEventBus.addListener(this::commonSetup);
        modContainer.registerConfig(ModConfig.Type.COMMON, BrinoVelConfig.SPEC);
        LOGGER.info("BrinoVel v2.1.0 loaded - Enhanced AABB fixes + Create compatibility (Bugfix Release)");
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("BrinoVel: Common setup complete");
        // Each line reads one switch from the shared config and prints Enabled or Disabled.
        LOGGER.info("  - AABB Fix: {}", BrinoVelConfig.CONFIG.enableAABBFix.get() ? "Enabled" : "Disabled");
        LOGGER.info("  - Log Suppression: {}", BrinoVelConfig.CONFIG.enableLogSuppression.get() ? "Enabled" : "Disabled");
        LOGGER.info("  - Create Fix: {}", BrinoVelConfig.CONFIG.enableCreateFix.get() ? "Enabled" : "Disabled");
    }
}

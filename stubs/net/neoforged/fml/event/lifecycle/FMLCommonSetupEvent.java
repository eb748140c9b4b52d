// Stand-in for NeoForge's FMLCommonSetupEvent, posted on the real event bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/**
 * A plain Event here, without NeoForge's enqueueWork.
 */
public class FMLCommonSetupEvent extends Event {
}

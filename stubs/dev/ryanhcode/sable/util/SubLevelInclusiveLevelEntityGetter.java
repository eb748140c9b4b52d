// Stand-in for Sable's SubLevelInclusiveLevelEntityGetter (the Sable mod cannot be had here): its error log of a box.
package dev.ryanhcode.sable.util;

import net.minecraft.world.phys.AABB;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubLevelInclusiveLevelEntityGetter {
    private static final Logger LOGGER = LoggerFactory.getLogger("Sable");

    public static void logError(AABB aabb) {
        LOGGER.error("Abnormal entity bounding box: {}", aabb);
    }
}

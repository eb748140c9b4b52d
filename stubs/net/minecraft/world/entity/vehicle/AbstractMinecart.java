// Stand-in for Minecraft's AbstractMinecart: an entity 0.98 wide and 0.7 high.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(Level level) {
        super(level, "Minecart", 0.98, 0.7);
    }
}

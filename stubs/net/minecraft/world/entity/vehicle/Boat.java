// Stand-in for Minecraft's Boat: an entity 1.375 wide and 0.5625 high.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(Level level) {
        super(level, "Boat", 1.375, 0.5625);
    }
}

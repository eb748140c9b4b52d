// Stand-in for Minecraft's LivingEntity: a mob of the given size.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(Level level, String name, double width, double height) {
        super(level, name, width, height);
    }
}

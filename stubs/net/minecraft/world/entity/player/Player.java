// Stand-in for Minecraft's Player: a living entity 0.6 wide and 1.8 high.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, String name) {
        super(level, name, 0.6, 1.8);
    }
}

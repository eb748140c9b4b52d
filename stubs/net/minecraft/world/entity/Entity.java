// Stand-in for Minecraft's Entity: position, size and bounding box only.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private final Component name;
    private final double width;
    private final double height;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private AABB bb;

    /**
     * Size and name come straight from the arguments here, whereas Minecraft's Entity constructor
     * takes an EntityType and a Level and gets its dimensions from the type.
     */
    protected Entity(Level level, String name, double width, double height) {
        this.level = level;
        this.name = () -> name;
        this.width = width;
        this.height = height;
        setPos(0.0, 0.0, 0.0);
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        return name;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        setBoundingBox(new AABB(x - width / 2.0, y, z - width / 2.0, x + width / 2.0, y + height, z + width / 2.0));
    }

    public void setPosRaw(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }
}

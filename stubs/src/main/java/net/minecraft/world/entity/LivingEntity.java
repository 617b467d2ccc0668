// Stand-in for Minecraft (not the game's code): a living entity with a position and a
// rotation in a level.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    protected final Level level;
    /**
     * The position never moves from the origin in this stub.
     */
    private double x;
    private double y;
    private double z;
    private float yRot = 180;

    protected LivingEntity(Level level) {
        this.level = level;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}

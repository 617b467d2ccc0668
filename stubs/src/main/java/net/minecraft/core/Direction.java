// Stand-in for Minecraft (not the game's code): the six directions, opposites paired.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    /** The horizontal direction of a rotation in degrees: 0 south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yRot) {
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[Math.floorMod((int) Math.floor(yRot / 90 + 0.5), 4)];
    }
}

// Stand-in for Minecraft (not the game's code): a block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;

public record BlockPos(int x, int y, int z) {
    /**
     * Empty marker here; Minecraft's codec actually encodes positions.
     */
    public static final Codec<BlockPos> CODEC = new Codec<>() {
    };

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos immutable() {
        return this;
    }
}

// Stand-in for Minecraft (not the game's code): a seeded random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float nextFloat();

    static RandomSource create(long seed) {
        return new Random(seed)::nextFloat;
    }
}

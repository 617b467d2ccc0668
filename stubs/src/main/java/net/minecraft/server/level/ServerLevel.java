// Stand-in for Minecraft (not the game's code): the server's level, with a seeded random
// source and the particles sent kept in a list.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<SimpleParticleType> particles = new ArrayList<>();

    public ServerLevel(long seed) {
        super(RandomSource.create(seed));
    }

    public void sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
        particles.add(type);
    }
}

// Stand-in for Minecraft (not the game's code): the particle types the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType(Identifier.fromNamespaceAndPath("minecraft", "happy_villager"));
}

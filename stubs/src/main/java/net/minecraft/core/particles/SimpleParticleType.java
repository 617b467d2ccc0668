// Stand-in for Minecraft (not the game's code): a particle type.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record SimpleParticleType(Identifier id) {
}

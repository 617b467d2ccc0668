// Stand-in for Minecraft (not the game's code): a set of enabled feature flags.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}

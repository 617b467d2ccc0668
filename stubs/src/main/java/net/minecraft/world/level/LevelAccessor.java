// Stand-in for Minecraft (not the game's code): a level as blocks see it.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}

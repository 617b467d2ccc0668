// Stand-in for Minecraft (not the game's code): the result of using a block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}

// Stand-in for Minecraft (not the game's code): the hand a player uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}

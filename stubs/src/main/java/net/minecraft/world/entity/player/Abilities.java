// Stand-in for Minecraft (not the game's code): a player's abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}

// Stand-in for Minecraft (not the game's code): a sound's category.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}

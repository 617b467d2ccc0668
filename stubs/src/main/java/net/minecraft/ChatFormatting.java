// Stand-in for Minecraft (not the game's code): a text style.
package net.minecraft;

public enum ChatFormatting {
    /**
     * There is one value here, while Minecraft's enum has many.
     */
    GRAY
}

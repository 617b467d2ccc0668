// Stand-in for Minecraft's client (not the game's code): the font that screen text is drawn in.
package net.minecraft.client.gui;

public class Font {
    /**
     * This is an AWT font, while Minecraft draws its own glyphs.
     */
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
}

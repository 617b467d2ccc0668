// Stand-in for Minecraft's client (not the game's code): paints a screen's rectangles and text into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    /** Fills [minX, maxX) × [minY, maxY) with an ARGB colour. */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(minX, minY, maxX - minX, maxY - minY);
    }

    /** Moves where later calls draw. */
    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    /** Draws the text with its top left at (x, y), in an ARGB colour. */
    public void text(Font font, Component text, int x, int y, int color) {
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.getString(), x, y + graphics.getFontMetrics().getAscent());
    }
}

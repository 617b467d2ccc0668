/*
 * Draws the incubator's container screen from flat colour fills instead of a texture. It shows a
 * bevelled 248 by 170 panel, a framed seed slot and upgrade slot, a 3 by 9 grid of drop slots, the
 * player's inventory and hotbar, and text labels. The drawn slot positions are in container
 * coordinates and must line up with the slots the menu defines.
 */
package melsato;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import melsato.block.SeedglassIncubatorMenu;

public class SeedglassIncubatorScreen extends AbstractContainerScreen<SeedglassIncubatorMenu> {

    /**
     * ARGB colours with an opaque FF alpha byte.
     */
    private static final int PANEL = 0xFFC9BFAE;
    private static final int PANEL_LIGHT = 0xFFEFE7D8;
    private static final int PANEL_DARK = 0xFF5B544A;
    private static final int SLOT_DARK = 0xFF37312B;
    private static final int SLOT_INNER = 0xFF8A7F70;
    private static final int TEXT = 0xFF404040;

    public SeedglassIncubatorScreen(SeedglassIncubatorMenu menu, Inventory playerInventory, Component title) {
        // 248 by 170 sets imageWidth and imageHeight, from which the parent centres leftPos and
        // topPos; the label positions are measured from that corner.
        super(menu, playerInventory, title, 248, 170);
        titleLabelX = 8;
        titleLabelY = 6;
        inventoryLabelX = 44;
        inventoryLabelY = 76;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int left = leftPos;
        int top = topPos;

        // Three nested fills make the border: a 1-pixel dark outline, a 2-pixel light rim, then
        // the panel colour from 3 pixels in.
        graphics.fill(left, top, left + imageWidth, top + imageHeight, PANEL_DARK);
        graphics.fill(left + 1, top + 1, left + imageWidth - 1, top + imageHeight - 1, PANEL_LIGHT);
        graphics.fill(left + 3, top + 3, left + imageWidth - 3, top + imageHeight - 3, PANEL);

        drawSeedFocus(graphics);
        drawSlot(graphics, 28, 24);
        drawUpgradeFocus(graphics);
        drawSlot(graphics, 28, 58);

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Columns start at x 70 and step 18, so the last slot frame ends at 70 + 8*18 + 17
                // = 231, inside the 248-wide panel.
                drawSlot(graphics, 70 + column * 18, 18 + row * 18);
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlot(graphics, 44 + column * 18, 88 + row * 18);
            }
        }

        for (int column = 0; column < 9; column++) {
            // The inventory rows sit at 88, 106 and 124, so the hotbar at 146 is 22 below the last
            // row instead of 18, which leaves a gap.
            drawSlot(graphics, 44 + column * 18, 146);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // These coordinates are relative to the panel's top-left corner, while the background
        // methods add leftPos and topPos themselves.
        graphics.text(font, title, titleLabelX, titleLabelY, TEXT);
        graphics.text(font, Component.literal("Seed"), 24, 11, TEXT);
        graphics.text(font, Component.literal("Upgrade"), 16, 45, TEXT);
        graphics.text(font, Component.literal("Potential Drops"), 70, 6, TEXT);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, TEXT);
    }

    private void drawSeedFocus(GuiGraphicsExtractor graphics) {
        // A 32-pixel frame starting 7 pixels up and left of the seed slot, with light top and left
        // edges and dark bottom and right edges for a raised look.
        int x = leftPos + 28 - 7;
        int y = topPos + 24 - 7;
        graphics.fill(x, y, x + 32, y + 1, PANEL_LIGHT);
        graphics.fill(x, y, x + 1, y + 32, PANEL_LIGHT);
        graphics.fill(x + 31, y, x + 32, y + 32, PANEL_DARK);
        graphics.fill(x, y + 31, x + 32, y + 32, PANEL_DARK);
    }

    private void drawUpgradeFocus(GuiGraphicsExtractor graphics) {
        // The same bevel around the upgrade slot, smaller at 28 pixels starting 5 pixels out, with
        // a green top-left edge.
        int x = leftPos + 28 - 5;
        int y = topPos + 58 - 5;
        graphics.fill(x, y, x + 28, y + 1, 0xFFB5F3A7);
        graphics.fill(x, y, x + 1, y + 28, 0xFFB5F3A7);
        graphics.fill(x + 27, y, x + 28, y + 28, PANEL_DARK);
        graphics.fill(x, y + 27, x + 28, y + 28, PANEL_DARK);
    }

    private void drawSlot(GuiGraphicsExtractor graphics, int x, int y) {
        // The 18-pixel frame starts one pixel up and left of the 16-pixel item area at (x, y), and
        // each fill draws over the one before. The result is a dark outline, a light top-left
        // inner edge, a SLOT_INNER bottom-right edge and a darker 14-pixel well.
        int sx = leftPos + x - 1;
        int sy = topPos + y - 1;
        graphics.fill(sx, sy, sx + 18, sy + 18, SLOT_DARK);
        graphics.fill(sx + 1, sy + 1, sx + 17, sy + 17, PANEL_LIGHT);
        graphics.fill(sx + 2, sy + 2, sx + 17, sy + 17, SLOT_INNER);
        graphics.fill(sx + 2, sy + 2, sx + 16, sy + 16, 0xFF6F665B);
    }
}

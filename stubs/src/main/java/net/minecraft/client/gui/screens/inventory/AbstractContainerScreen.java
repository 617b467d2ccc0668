// Stand-in for Minecraft's client (not the game's code): a screen over a menu, drawn as a centred panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected final Font font = new Font();
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX;
    protected int titleLabelY;
    protected int inventoryLabelX;
    protected int inventoryLabelY;

    /**
     * Label positions start at 0 here. Minecraft's constructor sets both labels to x 8 and the
     * title to y 6.
     */
    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        this.menu = menu;
        this.title = title;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /** Centres the panel in a window of the given size. */
    public void init(int width, int height) {
        this.leftPos = (width - imageWidth) / 2;
        this.topPos = (height - imageHeight) / 2;
    }

    /** Draws the background, then the labels relative to the panel. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Draws no slot items or tooltips, unlike Minecraft's screen.
        extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.translate(leftPos, topPos);
        extractLabels(graphics, mouseX, mouseY);
        graphics.translate(-leftPos, -topPos);
    }

    public abstract void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040);
        graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040);
    }
}

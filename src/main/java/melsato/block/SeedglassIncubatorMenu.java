/*
 * Lays out the container's slots first (seed, upgrade, a 9 by 3 product grid), then the player's
 * 27 main and 9 hotbar slots, so menu indices below CONTAINER_SIZE are the container's.
 * Shift-clicks move stacks between those two ranges, and container slots defer to the container on
 * what they accept while capping counts at their own limit.
 */
package melsato.block;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import melsato.SeedglassIncubator;

import static melsato.block.SeedglassIncubatorBlockEntity.CONTAINER_SIZE;
import static melsato.block.SeedglassIncubatorBlockEntity.FIRST_PRODUCT_SLOT;
import static melsato.block.SeedglassIncubatorBlockEntity.SEED_SLOT;
import static melsato.block.SeedglassIncubatorBlockEntity.UPGRADE_SLOT;

/**
 * The incubator menu: seed slot, upgrade slot, 27 take-only product slots, then the player's
 * inventory and hotbar, at the positions that {@link melsato.SeedglassIncubatorScreen} draws.
 */
public class SeedglassIncubatorMenu extends AbstractContainerMenu {

    private final Container container;

    public SeedglassIncubatorMenu(int containerId, Inventory playerInventory) {
        // Client-side form: an empty container of the same size keeps slot indices matching the
        // server's menu.
        this(containerId, playerInventory, new SimpleContainer(CONTAINER_SIZE));
    }

    public SeedglassIncubatorMenu(int containerId, Inventory playerInventory, Container container) {
        super(SeedglassIncubator.INCUBATOR_MENU_TYPE, containerId);
        this.container = container;

        // These must stay the first two slots added, because quickMoveStack uses SEED_SLOT to
        // FIRST_PRODUCT_SLOT as menu indices.
        this.addSlot(new IncubatorSlot(container, SEED_SLOT, 28, 24, 1));
        this.addSlot(new IncubatorSlot(container, UPGRADE_SLOT, 28, 58, 4));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Row-major: row 1, column 4 is container slot FIRST_PRODUCT_SLOT + 13, drawn at x
                // 142, y 36.
                this.addSlot(new IncubatorSlot(container, FIRST_PRODUCT_SLOT + column + row * 9,
                        70 + column * 18, 18 + row * 18, container.getMaxStackSize()));
            }
        }

        // Player slots follow the container's, the range that quickMoveStack starts at
        // CONTAINER_SIZE; inventory slots 9 to 35 are the main rows.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.addSlot(new Slot(playerInventory, 9 + column + row * 9, 44 + column * 18, 88 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            this.addSlot(new Slot(playerInventory, column, 44 + column * 18, 146));
        }
    }

    /** Container slots move to the inventory; inventory stacks move to the seed or upgrade slot that takes them. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        // Copied before moveItemStackTo shrinks stack in place, so the starting count can be
        // returned.
        ItemStack original = stack.copy();
        // The reverse scan fills the hotbar first; player stacks may go only to the seed and
        // upgrade slots, never the product grid.
        boolean moved = index < CONTAINER_SIZE
                ? this.moveItemStackTo(stack, CONTAINER_SIZE, this.slots.size(), true)
                : this.moveItemStackTo(stack, SEED_SLOT, FIRST_PRODUCT_SLOT, false);
        // EMPTY stops the caller repeating the move: with 10 seeds, one moves and a 10-stack is
        // returned, then the retry finds the slot full.
        if (!moved) {
            return ItemStack.EMPTY;
        }

        // A fully moved stack leaves EMPTY in the slot; a partial move only marks the container
        // changed.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    /** A container slot takes what the container accepts there, up to its own limit. */
    private static class IncubatorSlot extends Slot {

        private final int maxStackSize;

        IncubatorSlot(Container container, int slot, int x, int y, int maxStackSize) {
            super(container, slot, x, y);
            this.maxStackSize = maxStackSize;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Slot's default accepts anything; here the container's canPlaceItem decides.
            return this.container.canPlaceItem(this.getContainerSlot(), stack);
        }

        @Override
        public int getMaxStackSize() {
            return this.maxStackSize;
        }
    }
}

// Stand-in for Minecraft (not the game's code): a player's 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** Tops up matching stacks, then fills empty slots; false when some of the stack is left. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < getContainerSize() && !stack.isEmpty(); slot++) {
                ItemStack existing = getItem(slot);
                if (pass == 0 && !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                    int moved = Math.max(0, Math.min(getMaxStackSize(existing) - existing.getCount(), stack.getCount()));
                    existing.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && existing.isEmpty()) {
                    setItem(slot, stack.split(getMaxStackSize(stack)));
                }
            }
        }
        return stack.isEmpty();
    }
}

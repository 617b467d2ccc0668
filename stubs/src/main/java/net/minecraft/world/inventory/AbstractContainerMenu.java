// Stand-in for Minecraft (not the game's code): a menu's slots and moving stacks between them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps a menu's slots in order and moves a stack into a range of them, first merging onto equal
 * stacks, then filling empty slots.
 */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Moves the stack into slots [start, end): first onto matching stacks, then into empty slots that take it. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack target = slot.getItem();
                int limit = Math.min(slot.getMaxStackSize(), stack.getMaxStackSize());
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack)
                        && target.getCount() < limit) {
                    int count = Math.min(limit - target.getCount(), stack.getCount());
                    target.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    // Goes on to fill further empty slots with what is left, where the game's menu
                    // stops after the first empty slot.
                    slot.set(stack.split(limit));
                    moved = true;
                }
            }
        }
        return moved;
    }
}

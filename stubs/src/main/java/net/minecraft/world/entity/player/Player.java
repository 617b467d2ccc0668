// Stand-in for Minecraft (not the game's code): a player with an inventory, chat and an open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private boolean shiftKeyDown;
    private int containerCounter;

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** The stack in the selected hotbar slot, the first. */
    public ItemStack getMainHandItem() {
        return inventory.getItem(0);
    }

    public void drop(ItemStack stack, boolean throwRandomly) {
        level.droppedItems.add(stack);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public void openMenu(MenuProvider provider) {
        // Ids here just count up; Minecraft's server player closes any open menu first and wraps
        // ids within 1 to 100.
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
    }
}

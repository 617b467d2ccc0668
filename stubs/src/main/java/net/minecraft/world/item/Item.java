// Stand-in for Minecraft (not the game's code): an item, its name key and stack size.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Builds an item from its Properties, keeping the stack limit, which defaults to 64, and a
 * translation key used for its name.
 */
public class Item {
    final int maxStackSize;
    private final Identifier id;
    private final String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.id = properties.id.identifier();
        // The id mod:gadget gives item.mod.gadget, or block.mod.gadget with the block prefix; a
        // slash in the path is kept, where the game turns it into a dot.
        this.descriptionId = (properties.blockDescriptionPrefix ? "block." : "item.") + id.namespace() + "." + id.path();
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }

    @Override
    public String toString() {
        return id.toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private boolean blockDescriptionPrefix;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockDescriptionPrefix = true;
            return this;
        }
    }
}

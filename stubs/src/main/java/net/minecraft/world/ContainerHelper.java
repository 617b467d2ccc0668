// Stand-in for Minecraft (not the game's code): list helpers for containers.
package net.minecraft.world;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private static final Codec<List<ItemStack>> ITEMS = new Codec<>() {
    };

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        // An out-of-range slot throws here; Minecraft's helper returns ItemStack.EMPTY.
        return amount > 0 && !items.get(slot).isEmpty() ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return items.set(slot, ItemStack.EMPTY);
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        output.store("Items", ITEMS, items.stream().map(ItemStack::copy).toList());
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.read("Items", ITEMS).ifPresent(stored -> {
            for (int slot = 0; slot < stored.size(); slot++) {
                items.set(slot, stored.get(slot).copy());
            }
        });
    }
}

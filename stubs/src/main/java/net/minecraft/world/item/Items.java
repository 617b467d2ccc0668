// Stand-in for Minecraft (not the game's code): the vanilla items the mod names, and the crops' products.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item WHEAT_SEEDS = item("wheat_seeds", properties -> new BlockItem(Blocks.WHEAT, properties));
    public static final Item BEETROOT_SEEDS = item("beetroot_seeds", properties -> new BlockItem(Blocks.BEETROOTS, properties));
    public static final Item CARROT = item("carrot", properties -> new BlockItem(Blocks.CARROTS, properties));
    public static final Item POTATO = item("potato", properties -> new BlockItem(Blocks.POTATOES, properties));
    /**
     * Plain items here; in Minecraft these four seeds are block items that plant their crops.
     */
    public static final Item MELON_SEEDS = item("melon_seeds", Item::new);
    public static final Item PUMPKIN_SEEDS = item("pumpkin_seeds", Item::new);
    public static final Item TORCHFLOWER_SEEDS = item("torchflower_seeds", Item::new);
    public static final Item PITCHER_POD = item("pitcher_pod", Item::new);
    public static final Item WHEAT = item("wheat", Item::new);
    public static final Item BEETROOT = item("beetroot", Item::new);
    public static final Item MELON_SLICE = item("melon_slice", Item::new);
    public static final Item PUMPKIN = item("pumpkin", Item::new);
    public static final Item TORCHFLOWER = item("torchflower", Item::new);
    public static final Item PITCHER_PLANT = item("pitcher_plant", Item::new);
    public static final Item BONE_MEAL = item("bone_meal", Item::new);

    private static Item item(String name, Function<Item.Properties, Item> factory) {
        // Only built with an id here; Minecraft also registers each item in the item registry.
        return factory.apply(new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name))));
    }
}

// Stand-in for Minecraft (not the game's code): air and the crops the mod names or grows.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Builds air and four crops, each crop with a fixed list of mature drops that is made anew on each
 * call, not drawn from the game's random loot tables.
 */
public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block WHEAT = crop(() -> List.of(new ItemStack(Items.WHEAT), new ItemStack(Items.WHEAT_SEEDS, 2)));
    public static final Block BEETROOTS = crop(() -> List.of(new ItemStack(Items.BEETROOT), new ItemStack(Items.BEETROOT_SEEDS, 2)));
    public static final Block CARROTS = crop(() -> List.of(new ItemStack(Items.CARROT, 3)));
    public static final Block POTATOES = crop(() -> List.of(new ItemStack(Items.POTATO, 3)));

    private static Block crop(Supplier<List<ItemStack>> matureDrops) {
        return new CropBlock(BlockBehaviour.Properties.of(), matureDrops);
    }
}

// Stand-in for Minecraft (not the game's code): a crop that grows through eight ages and, mature,
// drops a fixed table of items.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Gives a crop an age from 0 to 7 and drops only when it is mature.
 */
public class CropBlock extends Block {
    public static final Property<Integer> AGE = new Property<>("age", List.of(0, 1, 2, 3, 4, 5, 6, 7));
    private final Supplier<List<ItemStack>> matureDrops;

    public CropBlock(Properties properties, Supplier<List<ItemStack>> matureDrops) {
        super(properties);
        this.matureDrops = matureDrops;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    public int getMaxAge() {
        return 7;
    }

    public BlockState getStateForAge(int age) {
        return defaultBlockState().setValue(AGE, age);
    }

    List<ItemStack> getDrops(BlockState state) {
        // Below age 7 this gives nothing, while immature crops in the game still drop a seed or
        // their crop item.
        return state.getValue(AGE) == getMaxAge() ? matureDrops.get() : List.of();
    }
}

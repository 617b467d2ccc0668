// Stand-in for Minecraft (not the game's code): data kept at a block's position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    protected Level level;
    private final BlockEntityType<?> type;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public void setChanged() {
    }

    /** What the game writes when the chunk is saved. */
    public void saveWithoutMetadata(ValueOutput output) {
        saveAdditional(output);
    }

    /** What the game reads into a new block entity when the chunk is loaded. */
    public void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    protected void saveAdditional(ValueOutput output) {
    }

    protected void loadAdditional(ValueInput input) {
    }
}

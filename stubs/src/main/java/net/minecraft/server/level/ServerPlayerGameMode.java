// Stand-in for Minecraft (not the game's code): what the server does when a player uses or
// breaks a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerLevel level;
    private final Player player;

    public ServerPlayerGameMode(ServerLevel level, Player player) {
        this.level = level;
        this.player = player;
    }

    /**
     * Uses the block with the stack, or with the empty hand; when the block lets it pass and it
     * can be replaced, a block item places its block there.
     */
    public InteractionResult useItemOn(ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        BlockPos pos = hitResult.blockPos();
        BlockState state = level.getBlockState(pos);
        if (stack.isEmpty()) {
            return state.useWithoutItem(level, player, hitResult);
        }
        InteractionResult result = state.useItemOn(stack, level, player, hand, hitResult);
        if (result != InteractionResult.PASS || !(stack.getItem() instanceof BlockItem blockItem) || !state.canBeReplaced()) {
            return result;
        }
        BlockState placed = blockItem.getBlock().getStateForPlacement(new BlockPlaceContext(player));
        level.setBlock(pos, placed, Block.UPDATE_ALL);
        placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    public void destroyBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockState removed = state.getBlock().playerWillDestroy(level, pos, state, player);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        removed.getBlock().destroy(level, pos, removed);
    }
}

// Stand-in for Minecraft (not the game's code): a player placing a block.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext {
    private final Player player;

    public BlockPlaceContext(Player player) {
        this.player = player;
    }

    public Direction getHorizontalDirection() {
        return player.getDirection();
    }
}

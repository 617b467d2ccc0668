// Stand-in for Minecraft (not the game's code): which tooltip parts are shown.
package net.minecraft.world.item.component;

public record TooltipDisplay() {
}

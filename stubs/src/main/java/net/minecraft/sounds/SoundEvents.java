// Stand-in for Minecraft (not the game's code): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.item_frame.remove_item"));
    public static final SoundEvent CROP_BREAK = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.crop.break"));
}

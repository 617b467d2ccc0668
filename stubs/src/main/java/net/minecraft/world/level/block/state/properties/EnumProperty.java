// Stand-in for Minecraft (not the game's code): a property whose values are enum constants.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    public EnumProperty(String name, List<T> values) {
        super(name, values);
    }
}

// Stand-in for Minecraft (not the game's code): collects a block's properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        private final Map<Property<?>, Object> defaults = new LinkedHashMap<>();

        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> property : properties) {
                // A repeated property overwrites here, unlike Minecraft's builder, which throws.
                defaults.put(property, property.getPossibleValues().get(0));
            }
            return this;
        }

        /** Each property at its first value. */
        public Map<Property<?>, Object> defaults() {
            return defaults;
        }
    }
}

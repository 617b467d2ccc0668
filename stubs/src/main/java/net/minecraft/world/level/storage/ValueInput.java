// Stand-in for Minecraft (not the game's code): reads back what a ValueOutput stored.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(ValueOutput output) {
        this.values = Map.copyOf(output.values);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        // The codec is ignored here, so values come back as stored, not decoded.
        return Optional.ofNullable((T) values.get(key));
    }

    public Optional<Integer> getInt(String key) {
        return Optional.ofNullable((Integer) values.get(key));
    }
}

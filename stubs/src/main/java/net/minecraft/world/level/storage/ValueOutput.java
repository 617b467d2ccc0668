// Stand-in for Minecraft (not the game's code): a map-backed store that a block entity saves into.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public class ValueOutput {
    final Map<String, Object> values = new HashMap<>();

    public <T> void store(String key, Codec<T> codec, T value) {
        // The codec is ignored here, and the object is kept as is.
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }
}

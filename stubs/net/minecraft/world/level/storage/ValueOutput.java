// Stand-in for the game's ValueOutput: writes saved values into a map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public record ValueOutput(Map<String, Object> values) {
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public <T> List<T> list(String key, Codec<T> codec) {
        // Ignores the codec and keeps elements unencoded, whereas the game encodes each one added.
        List<T> list = new ArrayList<>();
        values.put(key, list);
        return list;
    }
}

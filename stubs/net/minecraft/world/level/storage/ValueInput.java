// Stand-in for the game's ValueInput: reads saved values from a map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public record ValueInput(Map<String, Object> values) {
    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof Integer value ? value : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Boolean value ? value : fallback;
    }

    public long getLongOr(String key, long fallback) {
        return values.get(key) instanceof Long value ? value : fallback;
    }

    public Optional<String> getString(String key) {
        return values.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> listOrEmpty(String key, Codec<T> codec) {
        // Hands back the stored list as is and ignores the codec; the game decodes each element
        // with it.
        return values.get(key) instanceof List<?> list ? (List<T>) list : List.of();
    }
}

// Stand-in for the loader's ModConfigSpec: values in ranges, loaded from a parsed settings file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void acceptConfig(UnmodifiableConfig config) {
        // Only reads values; the game also corrects a file with absent or out-of-range entries and
        // saves it back.
        values.forEach(value -> value.load(config.get(value.path)));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) {
            // Drops the text, while the game's builder attaches it to the next value for the
            // settings file.
            return this;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            values.add(new DoubleValue(path, defaultValue, min, max));
            return (DoubleValue) values.get(values.size() - 1);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            values.add(new IntValue(path, defaultValue, min, max));
            return (IntValue) values.get(values.size() - 1);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final double min;
        private final double max;
        private T value;

        ConfigValue(String path, T defaultValue, double min, double max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        /** Fails until the spec is loaded. */
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** A missing value, one outside the range or a fraction for a whole number gives the default. */
        @SuppressWarnings("unchecked")
        private void load(Object loaded) {
            boolean whole = defaultValue instanceof Integer;
            value = !(loaded instanceof Number n) || n.doubleValue() < min || n.doubleValue() > max || whole && loaded instanceof Double
                    ? defaultValue : (T) (whole ? (Object) n.intValue() : (Object) n.doubleValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, min, max);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, min, max);
        }
    }
}

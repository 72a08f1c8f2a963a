// Stands in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.*;

public class ModConfigSpec {
    private final Map<String, ConfigValue> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public void load(String key, String text) {
        ConfigValue value = values.get(key);
        // Any text other than true gives false for a boolean, whereas NeoForge resets invalid
        // values to their defaults.
        if (value != null) value.set(value.get() instanceof Enum e ? Enum.valueOf(e.getDeclaringClass(), text.toUpperCase())
                : Boolean.valueOf(text));
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder comment(String comment) { return this; }
        public BooleanValue define(String key, boolean value) { return add(key, new BooleanValue(value)); }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E value) { return add(key, new EnumValue<>(value)); }
        public ModConfigSpec build() { return spec; }

        private <V extends ConfigValue<?>> V add(String key, V value) {
            spec.values.put(key, value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T value) { this.value = value; }
        /**
         * Gives the default before loading, whereas NeoForge throws.
         */
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) { super(value); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E value) { super(value); }
    }
}

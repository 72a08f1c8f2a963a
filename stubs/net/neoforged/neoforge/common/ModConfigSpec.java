// Stands in for NeoForge's ModConfigSpec: named values with defaults, set from the config file.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Function;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values = new HashMap<>();

    public void load(String key, String text) {
        if (values.containsKey(key)) values.get(key).load(text);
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
        private final Function<String, T> parser;

        ConfigValue(T value, Function<String, T> parser) {
            this.value = value;
            this.parser = parser;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
        void load(String text) { value = parser.apply(text); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean value) { super(value, Boolean::parseBoolean); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E value) { super(value, text -> Enum.valueOf(value.getDeclaringClass(), text.toUpperCase())); }
    }
}

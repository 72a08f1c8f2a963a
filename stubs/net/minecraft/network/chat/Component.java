// Stands in for Minecraft's Component: a text or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.locale.Language;

public record Component(String text, Object[] args) {
    public static Component literal(String text) { return new Component(text, null); }
    public static Component empty() { return literal(""); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        if (args == null) return text;
        String pattern = Language.getInstance().getOrDefault(text);
        try {
            // String.format accepts any specifier, whereas Minecraft's translations accept only %s
            // and %n$s.
            return String.format(pattern, Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}

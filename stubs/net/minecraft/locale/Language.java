// Stands in for Minecraft's Language: the en_us texts of every loaded pack, later packs on top.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.server.packs.resources.*;

public class Language {
    private static final Map<String, String> entries = new HashMap<>();
    private static final Language INSTANCE = new Language();

    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    public static void load(ResourceManager manager) {
        entries.clear();
        manager.listResourceStacks("lang", id -> id.getPath().endsWith("/en_us.json")).values()
                .forEach(stack -> stack.forEach(Language::read));
    }

    private static void read(Resource resource) {
        try (Reader reader = resource.openAsReader()) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

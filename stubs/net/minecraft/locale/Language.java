// Stands in for Minecraft's Language: the packs' en_us texts.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
    private static final Map<String, String> entries = new HashMap<>();
    private static final Language INSTANCE = new Language();

    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    /**
     * Reads only en_us files, whereas Minecraft layers the chosen language over en_us.
     */
    public static void load(ResourceManager manager) throws IOException {
        entries.clear();
        for (var resource : manager.listResources("lang", id -> id.getPath().endsWith("/en_us.json")).values())
            try (Reader reader = resource.openAsReader()) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            }
    }
}

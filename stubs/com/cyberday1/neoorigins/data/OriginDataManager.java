// Stands in for NeoOrigins' OriginDataManager: data/<ns>/origins/*.json.
package com.cyberday1.neoorigins.data;

import com.cyberday1.neoorigins.api.origin.*;
import com.google.gson.Gson;
import java.io.*;
import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;

public class OriginDataManager {
    public static final OriginDataManager INSTANCE = new OriginDataManager();
    private Map<ResourceLocation, Origin> origins = new HashMap<>();

    record Json(String name, String description, String icon, String impact, int order, List<String> powers,
            List<String> origins, boolean allow_random) {
    }

    public Origin getOrigin(ResourceLocation id) { return origins.get(id); }

    public void load(ResourceManager manager) {
        Map<ResourceLocation, Origin> next = new HashMap<>();
        read(manager, "origins", (id, j) -> next.put(id, new Origin(id, ids(j.powers),
                j.icon == null ? ItemStack.EMPTY : new ItemStack(ResourceLocation.parse(j.icon)),
                j.impact == null ? Impact.NONE : Impact.valueOf(j.impact.toUpperCase(Locale.ROOT)), j.order,
                true, false, text(j.name, id.getPath()), text(j.description, ""),
                List.of(), Optional.empty(), List.of(), Optional.empty(), Optional.empty())));
        origins = next;
    }

    static Component text(String key, String fallback) { return Component.translatable(key == null ? fallback : key); }

    static List<ResourceLocation> ids(List<String> ids) {
        return ids == null ? List.of() : ids.stream().map(ResourceLocation::parse).toList();
    }

    static void read(ResourceManager manager, String dir, BiConsumer<ResourceLocation, Json> sink) {
        manager.listResources(dir, f -> f.getPath().endsWith(".json")).forEach((f, resource) -> {
            String path = f.getPath();
            try (Reader in = resource.openAsReader()) {
                sink.accept(new ResourceLocation(f.getNamespace(), path.substring(dir.length() + 1,
                        path.length() - 5)), new Gson().fromJson(in, Json.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}

/*
 * The resource packs' group file, assets/neoorigins_classic_gui/origin_groups.json, read on every
 * client resource reload: {"groups": [{"name": ..., "color": "#RRGGBB", "namespaces": [...]}]}.
 * A missing or malformed file gives no groups. generation() moves on with every reload, so that an
 * open picker can tell its sections were built from an older file.
 */
package melrovo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

final class GroupFile {

    static final ResourceLocation FILE = ResourceLocation.fromNamespaceAndPath(MelroVo.MOD_ID, "origin_groups.json");

    // Written on the reload thread and read on the render thread.
    private static volatile List<OriginGroups.Group> groups = List.of();
    private static volatile int generation;

    private GroupFile() {
    }

    static List<OriginGroups.Group> groups() {
        return groups;
    }

    static int generation() {
        return generation;
    }

    static void reload(ResourceManager manager) {
        groups = read(manager.getResource(FILE));
        generation++;
    }

    private static List<OriginGroups.Group> read(Optional<Resource> resource) {
        if (resource.isEmpty()) return List.of();
        try (Reader reader = resource.get().openAsReader()) {
            List<OriginGroups.Group> out = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("groups")) {
                JsonObject group = e.getAsJsonObject();
                List<String> namespaces = new ArrayList<>();
                group.getAsJsonArray("namespaces").forEach(ns -> namespaces.add(ns.getAsString()));
                // No colour means the plain text colour, as for a namespace that no group lists.
                int color = group.has("color")
                        ? 0xFF000000 | Integer.parseInt(group.get("color").getAsString().substring(1), 16) : -1;
                out.add(new OriginGroups.Group(group.get("name").getAsString(), color, List.copyOf(namespaces)));
            }
            return List.copyOf(out);
        } catch (IOException | RuntimeException e) {
            return List.of();
        }
    }
}

/*
 * The packs' group file, read on every client resource reload; a missing or malformed file gives
 * no groups. generation() moves on with each reload, so an open picker sees its sections are old.
 */
package melrovo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

final class GroupFile {

    static final ResourceLocation FILE = ResourceLocation.fromNamespaceAndPath(MelroVo.MOD_ID, "origin_groups.json");

    // Written on the reload thread and read on the render thread.
    private static volatile List<OriginGroups.Group> groups = List.of();
    private static volatile int generation;

    static List<OriginGroups.Group> groups() { return groups; }
    static int generation() { return generation; }

    static void reload(ResourceManager manager) {
        List<OriginGroups.Group> out = new ArrayList<>();
        try (Reader reader = manager.getResource(FILE).orElseThrow().openAsReader()) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("groups")) {
                JsonObject group = e.getAsJsonObject();
                List<String> namespaces = new ArrayList<>();
                group.getAsJsonArray("namespaces").forEach(ns -> namespaces.add(ns.getAsString()));
                // No colour means the plain text colour, as for a namespace that no group lists.
                int color = group.has("color")
                        ? 0xFF000000 | Integer.parseInt(group.get("color").getAsString().substring(1), 16) : -1;
                out.add(new OriginGroups.Group(group.get("name").getAsString(), color, namespaces));
            }
        } catch (Exception e) {
            out.clear();
        }
        groups = List.copyOf(out);
        generation++;
    }
}

/*
 * The packs' group file, read on every client resource reload; a missing or malformed file gives
 * no groups. generation() moves on with each reload, so an open picker sees its sections are old.
 */
package melrovo;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

final class GroupFile {

    static final ResourceLocation FILE = ResourceLocation.fromNamespaceAndPath(MelroVo.MOD_ID, "origin_groups.json");

    private record Json(List<GroupJson> groups) {
    }

    private record GroupJson(String name, String color, List<String> namespaces) {
    }

    // Written on the reload thread and read on the render thread.
    private static volatile List<OriginGroups.Group> groups = List.of();
    private static volatile int generation;

    static List<OriginGroups.Group> groups() { return groups; }
    static int generation() { return generation; }

    static void reload(ResourceManager manager) {
        try (Reader reader = manager.getResource(FILE).orElseThrow().openAsReader()) {
            // No colour means the plain text colour.
            groups = new Gson().fromJson(reader, Json.class).groups().stream().map(g -> new OriginGroups.Group(
                    Objects.requireNonNull(g.name()), g.color() == null ? -1 : 0xFF000000 | Integer.parseInt(g.color().substring(1), 16),
                    List.copyOf(g.namespaces()))).toList();
        } catch (Exception e) {
            groups = List.of();
        }
        generation++;
    }
}

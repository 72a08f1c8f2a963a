// Stands in for Minecraft's ResourceManager: folders of <ns>/<path>, later packs on top.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public record ResourceManager(List<Path> packs) {
    public Optional<Resource> getResource(ResourceLocation id) {
        return packs.stream().map(p -> p.resolve(id.getNamespace()).resolve(id.getPath()))
                .filter(Files::isRegularFile).reduce((a, b) -> b).map(Resource::new);
    }

    public Map<ResourceLocation, Resource> listResources(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new HashMap<>();
        for (Path pack : packs) {
            try (Stream<Path> files = Files.isDirectory(pack) ? Files.walk(pack) : Stream.empty()) {
                for (Path file : files.filter(Files::isRegularFile).toList()) {
                    Path rel = pack.relativize(file);
                    if (rel.getNameCount() < 2) continue;
                    ResourceLocation id = new ResourceLocation(rel.getName(0).toString(),
                            rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/'));
                    if (id.getPath().startsWith(dir + "/") && filter.test(id)) out.put(id, new Resource(file));
                }
            } catch (IOException e) {
                // Fails the whole listing here; Minecraft's pack listing logs a folder it cannot
                // walk and goes on.
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }
}

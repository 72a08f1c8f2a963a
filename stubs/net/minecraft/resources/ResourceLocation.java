// Stands in for Minecraft's ResourceLocation: a namespace and a path, written "ns:path".
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", text)
                : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
    }

    @Override
    public String toString() { return getNamespace + ":" + getPath; }

    @Override
    public int compareTo(ResourceLocation other) { return toString().compareTo(other.toString()); }
}

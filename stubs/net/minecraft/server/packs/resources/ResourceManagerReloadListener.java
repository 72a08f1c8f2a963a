// Stands in for Minecraft's ResourceManagerReloadListener: called on every resource reload.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}

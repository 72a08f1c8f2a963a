// Stands in for NeoForge's Dist: the side a mod runs on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}

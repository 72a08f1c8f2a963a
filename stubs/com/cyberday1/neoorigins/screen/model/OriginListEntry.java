// Stands in for NeoOrigins' OriginListEntry: an origin's row, or a section header (id null).
package com.cyberday1.neoorigins.screen.model;

import net.minecraft.resources.ResourceLocation;

public record OriginListEntry(ResourceLocation id, boolean isSectionHeader) {
}

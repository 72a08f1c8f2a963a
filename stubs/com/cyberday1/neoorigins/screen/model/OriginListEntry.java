// Stands in for NeoOrigins' OriginListEntry; a header has no id.
package com.cyberday1.neoorigins.screen.model;

import net.minecraft.resources.ResourceLocation;

public record OriginListEntry(ResourceLocation id, boolean isSectionHeader) {
}

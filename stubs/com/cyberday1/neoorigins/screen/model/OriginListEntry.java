// Stands in for NeoOrigins' OriginListEntry: a row (id) or header (title).
package com.cyberday1.neoorigins.screen.model;

import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public record OriginListEntry(ResourceLocation id, boolean isSectionHeader, Component title) {
}

// Stands in for NeoOrigins' OriginLayer.
package com.cyberday1.neoorigins.api.origin;

import java.util.List;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public record OriginLayer(ResourceLocation id, Component name, int order, List<ResourceLocation> origins,
        boolean allowRandom) {
}

// Stands in for NeoOrigins' Origin.
package com.cyberday1.neoorigins.api.origin;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.ItemStack;

public record Origin(ResourceLocation id, List<ResourceLocation> powers, ItemStack icon, Impact impact, int order,
        boolean choosable, boolean excludedFromRandom, Component name, Component description,
        List<ResourceLocation> upgrades, Optional<ResourceLocation> parent, List<String> tags,
        Optional<String> requiredMod, Optional<ResourceLocation> sound) {
}

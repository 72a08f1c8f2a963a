// Stands in for NeoOrigins' OriginDetailViewModel.
package com.cyberday1.neoorigins.screen.model;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.data.OriginDataManager;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public record OriginDetailViewModel(Origin origin, List<Component> impact, List<Component> powerNames,
        List<Component> powerDescriptions) {
    public static final OriginDetailViewModel EMPTY = new OriginDetailViewModel(null, List.of(), List.of(), List.of());

    public static OriginDetailViewModel compute(ResourceLocation id, boolean isClass) {
        Origin o = OriginDataManager.INSTANCE.getOrigin(id);
        return o == null ? EMPTY : new OriginDetailViewModel(o, isClass ? List.of()
                : List.of(Component.translatable("gui.neoorigins.impact." + o.impact().name().toLowerCase(Locale.ROOT))),
                powers(o, ".name"), powers(o, ".description"));
    }

    public static OriginDetailViewModel computeForPlayer(ResourceLocation id, boolean isClass) { return compute(id, isClass); }

    private static List<Component> powers(Origin o, String part) {
        return o.powers().stream().map(p -> Component.translatable("power." + p.toString().replace(':', '.') + part)).toList();
    }
}

// Stands in for NeoOrigins' ClientOriginState: the player's origins and others' claims.
package com.cyberday1.neoorigins.client;

import com.cyberday1.neoorigins.screen.PickerScreen;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.*;

public class ClientOriginState {
    private static final Map<ResourceLocation, ResourceLocation> ORIGINS = new HashMap<>();
    private static final Map<ResourceLocation, String> CLAIMS = new HashMap<>();

    public static Map<ResourceLocation, ResourceLocation> getOrigins() { return ORIGINS; }
    public static void setOrigin(ResourceLocation layer, ResourceLocation origin) { ORIGINS.put(layer, origin); }
    public static String claimedBy(ResourceLocation origin) { return CLAIMS.get(origin); }

    public static void setClaim(ResourceLocation origin, String player) {
        CLAIMS.compute(origin, (k, v) -> player);
        if (Minecraft.getInstance().screen instanceof PickerScreen s) s.onClaimsChanged();
    }
}

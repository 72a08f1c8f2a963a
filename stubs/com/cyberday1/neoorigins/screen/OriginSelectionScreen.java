// Stands in for NeoOrigins' OriginSelectionScreen.
package com.cyberday1.neoorigins.screen;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public class OriginSelectionScreen extends Screen implements PickerScreen {
    private final boolean isOrb, forceReselect;
    private final List<ResourceLocation> scopedLayers;

    public OriginSelectionScreen(boolean isOrb, boolean forceReselect, List<ResourceLocation> scopedLayers) {
        super(Component.empty());
        this.isOrb = isOrb;
        this.forceReselect = forceReselect;
        this.scopedLayers = scopedLayers;
    }

    public void onClaimsChanged() {}
}

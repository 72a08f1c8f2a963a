// Stands in for NeoOrigins' OriginInfoScreen.
package com.cyberday1.neoorigins.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.*;

public class OriginInfoScreen extends Screen {
    public OriginInfoScreen() {
        super(Component.empty());
    }
}

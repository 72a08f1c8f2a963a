// Stands in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    public Screen screen;
    public int width = 427, height = 240;

    public static Minecraft getInstance() { return INSTANCE; }
    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen next) {
        // Set before init, so that a screen closing itself in init stays closed.
        screen = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(next)).getNewScreen();
        if (screen != null) screen.init(this, width, height);
    }
}

// Stands in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final ResourceLocation UI_BUTTON_CLICK = ResourceLocation.parse("ui.button.click");
}

// Stands in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress { void onPress(Button button); }

    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(0, 0, 0, 0, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }

    public record Builder(Button button) {
        public Builder bounds(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Button build() { return button; }
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        if (!visible) return;
        g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + 6, active ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Accepts any mouse button and plays no click sound, unlike Minecraft, whose widgets take
        // only the left button and play the click.
        if (active && isMouseOver(mx, my)) onPress.onPress(this);
        return active && isMouseOver(mx, my);
    }
}

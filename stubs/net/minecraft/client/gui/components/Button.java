// Stands in for Minecraft's Button: pressed by a click, Enter or Space while active and visible.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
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
        Font font = Minecraft.getInstance().font;
        g.drawCenteredString(font, message, x + width / 2, y + 6, active ? 0xFFFFFF : 0xA0A0A0);
        if (tooltip != null && isMouseOver(mx, my)) g.renderTooltip(font, tooltip.message(), mx, my);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) { return isMouseOver(mx, my) && press(); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return (keyCode == 257 || keyCode == 335 || keyCode == 32) && press();
    }

    private boolean press() {
        if (active && visible) onPress.onPress(this);
        return active && visible;
    }
}

// Stands in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected Component message;
    public boolean active = true, visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setX(int x) { this.x = x; }
    public void setWidth(int width) { this.width = width; }
    public void setMessage(Component message) { this.message = message; }
    /**
     * Ignores the tooltip, which Minecraft's widgets keep and show on hover.
     */
    public void setTooltip(Tooltip tooltip) {}
    public boolean isMouseOver(double mx, double my) { return visible && mx >= x && my >= y && mx < x + width && my < y + height; }
    public abstract void render(GuiGraphics g, int mx, int my, float partialTick);
    public boolean mouseClicked(double mx, double my, int button) { return false; }
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean charTyped(char c, int modifiers) { return false; }
}

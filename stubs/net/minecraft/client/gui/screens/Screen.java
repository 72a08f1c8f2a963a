// Stands in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }

    // Called on opening and on every resize: the widgets are built anew.
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public AbstractWidget getFocused() { return focused; }
    public void setFocused(AbstractWidget widget) { focused = widget; }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) onClose();
        // Treats Esc as handled even when shouldCloseOnEsc is false, and has no Tab focus moves;
        // Minecraft hands Esc on to the focused widget in that case.
        return keyCode == 256 || focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }

    public boolean mouseClicked(double mx, double my, int button) {
        for (AbstractWidget widget : List.copyOf(widgets))
            if (widget.mouseClicked(mx, my, button)) {
                focused = widget;
                return true;
            }
        return false;
    }

    /**
     * Always false here, whereas Minecraft passes these events on to the child widgets.
     */
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) { return false; }
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) { return false; }
    public boolean mouseReleased(double mx, double my, int button) { return false; }
    public boolean shouldCloseOnEsc() { return true; }
    public void onClose() { minecraft.setScreen(null); }
    public void tick() {}
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        widgets.forEach(w -> w.render(g, mouseX, mouseY, partialTick));
    }
}

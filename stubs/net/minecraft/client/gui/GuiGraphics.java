// Stands in for Minecraft's GuiGraphics: records text, icons and tooltips inside the scissor.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private int[] scissor;

    /**
     * Draws and records nothing here, whereas Minecraft's fill paints the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    /**
     * Keeps a single area that each new call replaces, whereas Minecraft pushes onto a stack and
     * intersects with the enclosing area.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) { scissor = new int[] {x1, y1, x2, y2}; }
    /**
     * Drops the scissor entirely rather than popping back to an enclosing area as Minecraft does.
     */
    public void disableScissor() { scissor = null; }

    private void record(int x, int y, String what) {
        if (scissor == null || x >= scissor[0] && x < scissor[2] && y >= scissor[1] && y < scissor[3])
            drawn.add(x + "," + y + " " + what);
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        record(x, y, String.format("#%06X %s", color & 0xFFFFFF, text));
    }

    public void drawString(Font font, Component text, int x, int y, int color) { drawString(font, text.getString(), x, y, color); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (String line : font.split(text.getString(), width)) {
            drawString(font, line, x, y, color);
            y += font.lineHeight;
        }
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) record(x, y, "item " + stack.item());
    }

    public void renderTooltip(Font font, Component text, int x, int y) { renderComponentTooltip(font, List.of(text), x, y); }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        drawn.add(x + "," + y + " tooltip " + lines.stream().map(Component::getString).toList());
    }
}

/*
 * Drawing helpers shared by the classic window and the tile grid, built from plain fills so that
 * they need no texture of their own.
 */
package melrovo;

import net.minecraft.client.gui.GuiGraphics;

final class Gfx {
    static final int TEXT = 0xFFFFFFFF, DIM = 0xFFA0A0A0, RED = 0xFFFF5555;

    /** A translucent dark panel with a grey border, as behind the picker's tiles. */
    static void darkPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xC0101010);
        outline(g, x, y, w, h, 0xFF555555);
    }

    static void outline(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y + 1, x + 1, y + h - 1, color);
        g.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }
}

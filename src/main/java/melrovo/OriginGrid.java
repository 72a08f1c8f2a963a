/*
 * The GRID style's tile panel: tiles under coloured section headers, in as many columns as fit,
 * scrolled inside its bounds. Rows form one list across sections, so up and down cross them.
 */
package melrovo;

import com.cyberday1.neoorigins.api.origin.Impact;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Everything is kept as one flat cell list plus rows built from it. Each index that ensureVisible,
 * move, indexAt and render take or give is a position in cells(), and -1 means no cell. setBounds
 * and setSections both rebuild the rows, so either may come first, and the scroll offset survives
 * each rebuild, clamped to the new content.
 */
final class OriginGrid {

    /**
     * A cell whose id is null and whose icon is empty draws a "?" in place of an icon; claimed
     * tints its slot red.
     */
    record Cell(ResourceLocation id, ItemStack icon, Component name, Impact impact, boolean claimed) {
    }

    /**
     * A color of -1 draws the title in the plain text colour.
     */
    record Section(Component title, int color, List<Cell> cells) {
    }

    // Cells [start, end) on one line, at a y within the content.
    private record Row(int start, int end, int y) {
    }

    /**
     * Tiles are 20 px square at a 22 px pitch, and the rightmost BAR pixels of the panel are kept
     * for the scroll bar.
     */
    private static final int SLOT = 20, STEP = SLOT + 2, BAR = 6;
    // The game's line height is 9, so layout needs no Font.
    private static final int HEADER = 11;

    private int x, y, w, h;
    private List<Section> shown = List.of();
    private List<Cell> cells = List.of();
    private final List<Row> rows = new ArrayList<>();
    /**
     * Each section's header y within the content, in the same order as shown.
     */
    private int[] headerY = {};
    /**
     * contentH is the full height of headers and rows; scroll is the pixel offset of the view into
     * that content, kept between 0 and maxScroll().
     */
    private int contentH, scroll;
    private boolean dragging;

    // -- setup --------------------------------------------------------------

    void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        layout();
    }

    void setSections(List<Section> sections) {
        // Empty sections are dropped, so no header is drawn over nothing and headerTitles() lists
        // only sections with tiles.
        shown = sections.stream().filter(s -> !s.cells().isEmpty()).toList();
        // Cells are joined in section order, so each section owns one unbroken range of indices.
        cells = shown.stream().flatMap(s -> s.cells().stream()).toList();
        layout();
    }

    List<Cell> cells() { return cells; }

    List<Component> headerTitles() { return shown.stream().map(Section::title).toList(); }

    private void layout() {
        rows.clear();
        headerY = new int[shown.size()];
        // The +2 allows for the last column needing no gap: w=200 gives (200-6+2)/22 = 8 columns,
        // 8*22-2 = 174 px. A very narrow panel still gets one column.
        int yy = 0, start = 0, cols = Math.max(1, (w - BAR + 2) / STEP);
        for (int s = 0; s < shown.size(); s++) {
            headerY[s] = yy;
            yy += HEADER;
            int end = start + shown.get(s).cells().size();
            // Each section starts a fresh row: 10 cells in 8 columns give rows [start, start+8)
            // and [start+8, start+10), each STEP lower than the last.
            for (int i = start; i < end; i += cols, yy += STEP)
                rows.add(new Row(i, Math.min(end, i + cols), yy));
            start = end;
        }
        contentH = yy;
        // The content may have shrunk, so the old offset is clamped again.
        setScroll(scroll);
    }

    // -- scrolling ----------------------------------------------------------

    private int maxScroll() { return Math.max(0, contentH - h); }

    private void setScroll(int s) { scroll = Math.max(0, Math.min(maxScroll(), s)); }

    private boolean inside(double mx, double my) { return mx >= x && mx < x + w && my >= y && my < y + h; }

    /**
     * The thumb is as tall as the visible share of the content, but at least 8 px: h=100 and
     * contentH=400 give 25. max(1) keeps an empty grid from dividing by zero.
     */
    private int thumbH() { return Math.max(8, h * h / Math.max(1, contentH)); }

    void ensureVisible(int cell) {
        if (cell < 0 || cell >= cells.size()) return;
        int top = rows.get(rowOf(cell)).y();
        if (top < scroll) setScroll(top);
        else if (top + SLOT > scroll + h) setScroll(top + SLOT - h);
    }

    boolean scroll(double mx, double my, double amount) {
        if (!inside(mx, my)) return false;
        // One wheel notch moves one row pitch, and a positive amount scrolls up, towards offset 0.
        setScroll(scroll - (int) Math.round(amount * STEP));
        return true;
    }

    boolean press(double mx, double my) {
        // Only a press on the bar strip counts, and only while the content overflows. Any other
        // press returns false and is left to the caller.
        if (contentH <= h || !inside(mx, my) || mx < x + w - BAR) return false;
        dragging = true;
        drag(my);
        return true;
    }

    boolean drag(double my) {
        if (!dragging) return false;
        // The thumb centres on the mouse, so a press on the track jumps there.
        double track = Math.max(1, h - thumbH());
        // With h=100 and a 25 px thumb, the track is 75: a mouse at y+12.5 gives offset 0 and one
        // at y+87.5 gives maxScroll(), and setScroll clamps beyond these.
        setScroll((int) Math.round((my - y - thumbH() / 2.0) / track * maxScroll()));
        return true;
    }

    void release() { dragging = false; }

    // -- lookup and movement ------------------------------------------------

    private int rowOf(int cell) {
        // Rows run in increasing end order, so the first row whose end passes the cell holds it. A
        // cell past the last gives -1.
        for (int r = 0; r < rows.size(); r++)
            if (cell < rows.get(r).end()) return r;
        return -1;
    }

    int indexAt(double mx, double my) {
        if (!inside(mx, my)) return -1;
        int cx = (int) (mx - x), cy = (int) (my - y) + scroll;
        // Gaps between tiles miss: cx=21 gives 21%22 = 21 >= 20. Points right of a row's last tile
        // fail the end check below.
        if (cx % STEP >= SLOT) return -1;
        for (Row row : rows) {
            // Headers and the gaps between rows match no row and end in -1.
            if (cy < row.y() || cy >= row.y() + SLOT) continue;
            int i = row.start() + cx / STEP;
            return i < row.end() ? i : -1;
        }
        return -1;
    }

    Cell cellAt(double mx, double my) {
        int i = indexAt(mx, my);
        return i < 0 ? null : cells.get(i);
    }

    int move(int cell, int dx, int dy) {
        // An invalid start, such as -1 when nothing is selected, moves to the first cell, or gives
        // -1 if there are none.
        if (cell < 0 || cell >= cells.size()) return cells.isEmpty() ? -1 : 0;
        if (dy == 0) {
            // Sideways moves walk the flat list, so right from a row's end goes on to the next
            // row, even in the next section. Either end of the list gives -1.
            int to = cell + dx;
            return to < 0 || to >= cells.size() ? -1 : to;
        }
        // Up and down keep the column across sections.
        int r = rowOf(cell), to = r + dy;
        if (to < 0 || to >= rows.size()) return -1;
        Row row = rows.get(to);
        // A shorter row gives its last tile rather than nothing.
        return Math.min(row.start() + cell - rows.get(r).start(), row.end() - 1);
    }

    /**
     * A title is given only where render cut it short, so the caller gets the full text of a
     * clipped header.
     */
    Component clippedHeaderAt(Font font, double mx, double my) {
        if (!inside(mx, my)) return null;
        double cy = my - y + scroll;
        for (int s = 0; s < shown.size(); s++) {
            Component title = shown.get(s).title();
            if (cy >= headerY[s] && cy < headerY[s] + font.lineHeight
                    && font.width(title) > w - BAR) return title;
        }
        return null;
    }

    // -- drawing ------------------------------------------------------------

    void render(GuiGraphics g, Font font, int selected) {
        g.enableScissor(x, y, x + w, y + h);
        for (int s = 0; s < shown.size(); s++) {
            Section sec = shown.get(s);
            // The same w - BAR width as clippedHeaderAt is used here, so the two agree on which
            // titles are clipped.
            g.drawString(font, font.plainSubstrByWidth(sec.title().getString(), w - BAR), x, y + headerY[s] - scroll,
                    sec.color() == -1 ? Gfx.TEXT : sec.color());
        }
        for (Row row : rows) {
            int sy = y + row.y() - scroll;
            // Rows wholly outside the view are skipped, and the scissor clips rows that are partly
            // outside.
            if (sy + SLOT <= y || sy >= y + h) continue;
            for (int i = row.start(); i < row.end(); i++) {
                Cell c = cells.get(i);
                int sx = x + (i - row.start()) * STEP;
                // The tint goes into the slot fill: the game draws items above later fills.
                g.fill(sx, sy, sx + SLOT, sy + SLOT, c.claimed() ? 0xFF6A2020 : 0xFF202020);
                if (!c.icon().isEmpty()) g.renderItem(c.icon(), sx + 2, sy + 2);
                else if (c.id() == null) g.drawString(font, "?", sx + 7, sy + 6, Gfx.TEXT);
                if (i == selected) Gfx.outline(g, sx, sy, SLOT, SLOT, Gfx.TEXT);
            }
        }
        g.disableScissor();
        if (contentH > h) {
            // maxScroll() is above 0 here, since contentH > h. With h=100 and a 25 px thumb at
            // full scroll, ty = y+75. The bar is 3 px wide, inside the BAR strip.
            int bx = x + w - 3, ty = y + (h - thumbH()) * scroll / maxScroll();
            g.fill(bx, y, x + w, y + h, 0x60000000);
            g.fill(bx, ty, x + w, ty + thumbH(), Gfx.DIM);
        }
    }
}

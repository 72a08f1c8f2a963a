/*
 * Frame of both classic screens. WINDOW: a 176-wide window centred on the screen: title bar
 * (windowTitle() left, counter() right), top rows, detail area, button rows. GRID: a tile panel
 * beside the detail panel, or the detail panel alone, buttons below. The detail shows the model
 * given to setDetail, or emptyMessage() for EMPTY.
 */
package melrovo;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.screen.model.OriginDetailViewModel;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class ClassicWindow extends Screen {

    static final ResourceLocation CLASS_LAYER = ResourceLocation.fromNamespaceAndPath("neoorigins", "class");
    static final ResourceLocation RANDOM_ID = ResourceLocation.fromNamespaceAndPath(MelroVo.MOD_ID, "random");

    static final int WIDTH = 176, TITLE_H = 16, ROW_H = 22, DETAIL_H = 120;

    // -- layout ---------------------------------------------------------------

    protected int winX, top;
    private int winY, winH, detailY, buttonsY;
    protected int leftX, rightX, panelY, panelW, panelH;

    private OriginDetailViewModel detail = OriginDetailViewModel.EMPTY;
    private Component note;

    protected ClassicWindow(Component title) { super(title); }

    protected abstract Component windowTitle();
    protected abstract String counter();
    protected abstract Component emptyMessage();

    protected boolean grid() { return MelroVo.STYLE.get() == MelroVo.PickerStyle.GRID; }

    protected void layoutWindow(int topRows, int buttonRows) {
        winH = TITLE_H + (topRows + buttonRows) * ROW_H + DETAIL_H + 2;
        winX = (width - WIDTH) / 2;
        winY = (height - winH) / 2;
        top = winY + TITLE_H;
        detailY = top + topRows * ROW_H;
        buttonsY = detailY + DETAIL_H + 2;
    }

    protected int row1Y() { return buttonsY; }
    protected int row2Y() { return buttonsY + ROW_H; }

    // With a list the tiles take the left half and the detail the right; else the detail is centred.
    protected void layoutGrid(boolean list) {
        panelW = list ? Math.min(200, (width - 30) / 2) : Math.min(220, width - 20);
        leftX = list ? width / 2 - 5 - panelW : (width - panelW) / 2;
        rightX = list ? width / 2 + 5 : leftX;
        panelY = 10;
        panelH = height - panelY - 36;
    }

    protected int gridRowY() { return panelY + panelH + 6; }

    protected void setDetail(OriginDetailViewModel model, Component note) {
        detail = model;
        this.note = note;
    }

    // -- rendering ------------------------------------------------------------

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        if (grid()) {
            Gfx.darkPanel(g, rightX, panelY, panelW, panelH);
            return;
        }
        g.fill(winX - 6, winY - 4, winX + WIDTH + 6, winY + winH + 4, 0xFFC6C6C6);
        Gfx.darkPanel(g, winX, detailY, WIDTH, DETAIL_H);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int x = grid() ? rightX + 6 : winX;
        int y = grid() ? panelY + 6 : winY + 2;
        int w = grid() ? panelW - 12 : WIDTH;
        int color = grid() ? Gfx.TEXT : 0xFF404040;
        String count = counter();
        g.drawString(font, windowTitle(), x, y, color);
        g.drawString(font, count, x + w - font.width(count), y, color);
        if (grid()) renderDetail(g, rightX, panelY + TITLE_H, panelW, panelH - TITLE_H);
        else renderDetail(g, winX, detailY, WIDTH, DETAIL_H);
    }

    private void renderDetail(GuiGraphics g, int x, int y, int w, int h) {
        Origin origin = detail.origin();
        if (origin == null) {
            g.drawCenteredString(font, emptyMessage(), x + w / 2, y + h / 2 - 4, Gfx.DIM);
            return;
        }
        // The note keeps the bottom line, so a long description cannot push it out of view.
        int bottom = note == null ? y + h : y + h - font.lineHeight - 4;
        if (note != null) g.drawString(font, note, x + 4, bottom, Gfx.RED);
        g.enableScissor(x, y, x + w, bottom);
        g.renderItem(origin.icon(), x + 4, y + 4);
        g.drawString(font, origin.name(), x + 24, y + 8, Gfx.TEXT);
        int ty = wrap(g, origin.description(), x + 4, y + 24, w - 8, Gfx.DIM);
        for (Component line : detail.impact()) ty = wrap(g, line, x + 4, ty + 2, w - 8, Gfx.TEXT);
        List<Component> names = detail.powerNames();
        for (int i = 0; i < names.size(); i++) {
            ty = wrap(g, names.get(i), x + 4, ty + 2, w - 8, 0xFFFFFF55);
            ty = wrap(g, detail.powerDescriptions().get(i), x + 4, ty, w - 8, Gfx.DIM);
        }
        g.disableScissor();
    }

    // Draws wrapped text and gives the y below it.
    private int wrap(GuiGraphics g, Component text, int x, int y, int w, int color) {
        if (text.getString().isEmpty()) return y;
        g.drawWordWrap(font, text, x, y, w, color);
        return y + font.wordWrapHeight(text, w);
    }
}

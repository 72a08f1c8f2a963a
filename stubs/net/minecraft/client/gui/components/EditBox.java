// Stands in for Minecraft's EditBox: typing at the end and Backspace.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint = Component.empty();
    private Consumer<String> responder = q -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setValue(String text) {
        String next = text.substring(0, Math.min(text.length(), maxLength));
        if (next.equals(value)) return;
        value = next;
        responder.accept(value);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) { return isMouseOver(mx, my); }

    @Override
    public boolean charTyped(char c, int modifiers) {
        setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 259 && !value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return keyCode == 259;
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        // Draws just the text or hint, with no border or cursor as Minecraft draws.
        g.drawString(Minecraft.getInstance().font, value.isEmpty() ? hint.getString() : value, x + 4, y + 4, value.isEmpty() ? 0x707070 : 0xE0E0E0);
    }
}

// Stands in for Minecraft's Font: every character 6 wide, lines 9 high.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }
    public int wordWrapHeight(Component text, int width) { return split(text.getString(), width).size() * lineHeight; }

    // Whole words a line, as the game wraps.
    List<String> split(String text, int width) {
        List<String> lines = new ArrayList<>();
        // A word wider than the width stays whole here; Minecraft's own wrapping splits it across
        // lines.
        for (String word : text.split(" ")) {
            int last = lines.size() - 1;
            if (last >= 0 && width(lines.get(last) + " " + word) <= width) lines.set(last, lines.get(last) + " " + word);
            else lines.add(word);
        }
        return lines;
    }
}

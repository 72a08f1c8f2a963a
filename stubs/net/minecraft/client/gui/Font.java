// Stands in for Minecraft's Font: every character 6 wide, lines 9 high.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }

    public String plainSubstrByWidth(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / 6)));
    }

    public int wordWrapHeight(Component text, int width) { return split(text.getString(), width).size() * lineHeight; }

    // Whole words a line, as the game wraps; a word longer than the line is cut.
    List<String> split(String text, int width) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) <= width) {
                line += " " + word;
                continue;
            }
            if (!line.isEmpty()) lines.add(line);
            for (line = word; width(line) > width && width >= 6; line = line.substring(width / 6))
                lines.add(plainSubstrByWidth(line, width));
        }
        lines.add(line);
        return lines;
    }
}

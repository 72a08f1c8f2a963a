// Stands in for NeoForge's ModContainer: the config file holds "key = value" lines.
package net.neoforged.fml;

import java.io.*;
import java.nio.file.*;
import java.util.List;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path configDir) {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml");
        try {
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                // Reads plain key = value lines with quotes dropped and TOML sections ignored.
                String[] kv = line.replaceAll("#.*|\"", "").split("=", 2);
                if (kv.length == 2) spec.load(kv[0].trim(), kv[1].trim());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

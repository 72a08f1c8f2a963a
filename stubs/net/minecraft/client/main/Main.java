// Stands in for the game's start: the mod, NeoOrigins' data, the packs, then a command a line.
package net.minecraft.client.main;

import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.*;
import com.cyberday1.neoorigins.screen.*;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

public class Main {
    private static final List<ResourceManagerReloadListener> listeners = new ArrayList<>();
    private static Path gameDir;
    private static int x, y;

    /**
     * Takes the mod class and the game dir, then runs one command per stdin line, whereas
     * Minecraft's Main parses launch options and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        start(args[0], Path.of(args[1]));
        for (String line : (Iterable<String>) new BufferedReader(new InputStreamReader(System.in)).lines()::iterator) {
            line = line.replaceAll("#.*", "").trim();
            try {
                if (!line.isEmpty()) run(line.split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    public static void start(String modClass, Path dir) throws Exception {
        gameDir = dir;
        Class<?> mod = Class.forName(modClass);
        IEventBus modBus = BusBuilder.builder().build();
        mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus,
                new ModContainer(mod.getAnnotation(Mod.class).value(), dir.resolve("config")));
        ResourceManager data = new ResourceManager(List.of(dir.resolve("data")));
        OriginDataManager.INSTANCE.load(data);
        LayerDataManager.INSTANCE.load(data);
        modBus.post(new RegisterClientReloadListenersEvent(listeners));
        reload();
    }

    // The packs: the mod's assets on the class path, then the game dir's.
    public static void reload() throws Exception {
        ResourceManager assets = new ResourceManager(List.of(Path.of(Main.class.getResource("/assets").toURI()),
                gameDir.resolve("assets")));
        Language.load(assets);
        listeners.forEach(listener -> listener.onResourceManagerReload(assets));
    }

    static void run(String[] c) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        List<String> words = List.of(c).subList(1, c.length);
        // Unlike the game's live mouse, the pointer is a stored position: any command whose first
        // two arguments are numbers sets it, and later pointer commands reuse it.
        if (c.length > 2 && c[1].matches("\\d+")) {
            x = Integer.parseInt(c[1]);
            y = Integer.parseInt(c[2]);
        }
        switch (c[0]) {
            case "picker" -> mc.setScreen(new OriginSelectionScreen(words.contains("orb"), words.contains("force"),
                    words.stream().filter(w -> w.contains(":")).map(ResourceLocation::parse).toList()));
            case "info" -> mc.setScreen(new OriginInfoScreen());
            case "claim" -> ClientOriginState.setClaim(ResourceLocation.parse(c[1]), c[2]);
            case "unclaim" -> ClientOriginState.setClaim(ResourceLocation.parse(c[1]), null);
            case "reload" -> reload();
            case "resize" -> screen.init(mc, mc.width = x, mc.height = y);
            case "render" -> {
                GuiGraphics g = new GuiGraphics();
                if (screen != null) screen.render(g, x, y, 0);
                g.drawn.forEach(d -> System.out.println("  " + d));
            }
            case "key" -> screen.keyPressed(Integer.parseInt(c[1]), 0, 0);
            case "type" -> String.join(" ", words).chars().forEach(ch -> screen.charTyped((char) ch, 0));
            case "click" -> screen.mouseClicked(x, y, 0);
            case "scroll" -> screen.mouseScrolled(x, y, 0, Double.parseDouble(c[3]));
            case "drag" -> screen.mouseDragged(x, y, 0, 0, 0);
            case "release" -> screen.mouseReleased(x, y, 0);
            case "tick" -> screen.tick();
            default -> throw new IllegalArgumentException("unknown command " + c[0]);
        }
        mc.getSoundManager().played.forEach(s -> System.out.println("sound " + s.sound()));
        mc.getSoundManager().played.clear();
        if (mc.screen != screen || c[0].equals("render"))
            System.out.println("screen " + (mc.screen == null ? "none" : mc.screen.getClass().getName()));
    }
}

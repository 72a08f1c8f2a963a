// Stands in for the game's client start: builds the mod with a real bus, loads NeoOrigins' data
// from <game dir>/data (in place of the server's sync) and the resource packs, then runs one
// command a line from standard input against the open screen.
package net.minecraft.client.main;

import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.screen.OriginInfoScreen;
import com.cyberday1.neoorigins.screen.OriginSelectionScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

public class Main {
    private static final List<ResourceManagerReloadListener> listeners = new ArrayList<>();
    private static Path gameDir;
    private static int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        start(args[0], Path.of(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                run(line.split("\\s+"));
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

    // The packs: every "assets" folder on the class path (the mod's own first), then the game dir's.
    public static void reload() throws Exception {
        List<Path> packs = new ArrayList<>();
        for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("assets")))
            if (url.getProtocol().equals("file")) packs.add(Path.of(url.toURI()));
        packs.add(gameDir.resolve("assets"));
        ResourceManager assets = new ResourceManager(packs);
        Language.load(assets);
        listeners.forEach(l -> l.onResourceManagerReload(assets));
    }

    static void run(String[] c) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        switch (c[0]) {
            case "picker" -> {
                List<String> words = List.of(c).subList(1, c.length);
                List<ResourceLocation> layers = words.stream().filter(w -> !w.equals("orb") && !w.equals("force"))
                        .map(ResourceLocation::parse).toList();
                mc.setScreen(new OriginSelectionScreen(words.contains("orb"), words.contains("force"), layers));
            }
            case "info" -> mc.setScreen(new OriginInfoScreen());
            case "claim" -> ClientOriginState.setClaim(ResourceLocation.parse(c[1]), c[2]);
            case "unclaim" -> ClientOriginState.setClaim(ResourceLocation.parse(c[1]), null);
            case "reload" -> reload();
            case "resize" -> {
                mc.width = Integer.parseInt(c[1]);
                mc.height = Integer.parseInt(c[2]);
                if (screen != null) screen.init(mc, mc.width, mc.height);
            }
            case "render" -> {
                if (c.length > 2) mouse(c);
                GuiGraphics g = new GuiGraphics();
                if (screen != null) screen.render(g, mouseX, mouseY, 0);
                System.out.println("screen " + (screen == null ? "none" : screen.getClass().getName()));
                g.drawn.forEach(d -> System.out.println("  " + d));
            }
            default -> {
                if (screen == null) throw new IllegalStateException("no screen open");
                input(screen, c);
            }
        }
        mc.getSoundManager().played.forEach(s -> System.out.println("sound " + s.sound().location()));
        mc.getSoundManager().played.clear();
        if (mc.screen != screen)
            System.out.println("screen " + (mc.screen == null ? "none" : mc.screen.getClass().getName()));
    }

    private static void input(Screen screen, String[] c) {
        switch (c[0]) {
            case "key" -> screen.keyPressed(Integer.parseInt(c[1]), 0, 0);
            case "type" -> String.join(" ", List.of(c).subList(1, c.length)).chars()
                    .forEach(ch -> screen.charTyped((char) ch, 0));
            case "click" -> screen.mouseClicked(mouse(c), mouseY, 0);
            case "scroll" -> screen.mouseScrolled(mouse(c), mouseY, 0, Double.parseDouble(c[3]));
            case "drag" -> screen.mouseDragged(mouse(c), mouseY, 0, 0, 0);
            case "release" -> screen.mouseReleased(mouse(c), mouseY, 0);
            case "tick" -> screen.tick();
            default -> throw new IllegalArgumentException("unknown command " + c[0]);
        }
    }

    // Moves the mouse to the command's X Y and gives X.
    private static int mouse(String[] c) {
        mouseX = Integer.parseInt(c[1]);
        mouseY = Integer.parseInt(c[2]);
        return mouseX;
    }
}

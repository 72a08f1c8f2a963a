/*
 * One test a job, through the game's start: the mod is built with a real bus, NeoOrigins' screens
 * open through Minecraft.setScreen, and the classic screens are driven by keys, clicks and hooks.
 */
package melrovo;

import static org.junit.jupiter.api.Assertions.*;

import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.screen.OriginInfoScreen;
import com.cyberday1.neoorigins.screen.OriginSelectionScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassicScreensTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final ResourceLocation ORIGIN = ResourceLocation.parse("neoorigins:origin");
    static final ResourceLocation MERLING = ResourceLocation.parse("example:merling");
    static final List<String> IMPACTS = List.of("No Impact", "Low Impact", "Medium Impact", "High Impact");
    @TempDir
    static Path game;
    static MelroVo.PickerStyle configured;

    @BeforeAll
    static void start() throws Exception {
        Path pack = Path.of(ClassicScreensTest.class.getResource("/game").toURI());
        try (Stream<Path> files = Files.walk(pack)) {
            for (Path file : files.toList())
                Files.copy(file, game.resolve(pack.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.writeString(game.resolve("config/neoorigins_classic_gui-client.toml"), "style = GRID\n");
        Main.start("melrovo.MelroVo", game);
        configured = MelroVo.STYLE.get();
    }

    @BeforeEach
    void reset() {
        MC.setScreen(null);
        ClientOriginState.getOrigins().clear();
        MelroVo.STYLE.set(MelroVo.PickerStyle.WINDOW);
    }

    @SuppressWarnings("unchecked")
    static <T extends Screen> T open(Screen screen) {
        MC.setScreen(screen);
        return (T) MC.screen;
    }

    static List<String> drawn(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        MC.screen.render(g, mouseX, mouseY, 0);
        return g.drawn.stream().map(line -> line.replaceFirst("^\\S+ (#\\S+ )?", "")).toList();
    }

    static List<String> strings(List<Component> components) {
        return components.stream().map(Component::getString).toList();
    }

    @Test
    void loadingReadsTheConfigAndRegistersTheReloadListener() throws Exception {
        assertEquals(MelroVo.PickerStyle.GRID, configured);
        int generation = GroupFile.generation();
        Main.reload();
        assertEquals(generation + 1, GroupFile.generation());
    }

    @Test
    void pickerSwapKeepsTheArgumentsUnlessTurnedOff() {
        ClientOriginState.setOrigin(ClassicWindow.CLASS_LAYER, ResourceLocation.parse("classes:mage"));
        ClassicPickerScreen picker = open(new OriginSelectionScreen(true, true, List.of(ClassicWindow.CLASS_LAYER)));
        assertEquals("Choose your Class", picker.windowTitle().getString());
        picker.keyPressed(256, 0, 0);
        assertNull(MC.screen, "an orb's picker closes on Esc");
        MelroVo.CLASSIC_PICKER.set(false);
        assertInstanceOf(OriginSelectionScreen.class, open(new OriginSelectionScreen(false, false, List.of())));
        MelroVo.CLASSIC_PICKER.set(true);
    }

    @Test
    void infoSwap() {
        assertInstanceOf(ClassicInfoScreen.class, open(new OriginInfoScreen()));
    }

    @Test
    void infoBrowsesOneTabPerLayerAndDoneCloses() {
        ClientOriginState.setOrigin(ORIGIN, MERLING);
        ClientOriginState.setOrigin(ClassicWindow.CLASS_LAYER, ResourceLocation.parse("classes:mage"));
        ClassicInfoScreen info = open(new OriginInfoScreen());
        assertEquals("Origin 1/2", info.windowTitle().getString() + " " + info.counter());
        assertTrue(drawn(0, 0).containsAll(List.of("Merling", "Impact: Low", "Water Breathing")));
        info.keyPressed(263, 0, 0);
        assertEquals("Class 2/2", info.windowTitle().getString() + " " + info.counter());
        assertFalse(drawn(0, 0).contains("Impact: Low"), "a class shows no impact");
        info.mouseClicked(200, 185, 0);
        assertNull(MC.screen);
    }

    @Test
    void infoWithoutALoadableOriginShowsTheMessage() {
        ClientOriginState.setOrigin(ORIGIN, ResourceLocation.parse("example:ghost"));
        open(new OriginInfoScreen());
        assertTrue(drawn(0, 0).contains("You have no origin yet."));
    }

    @Test
    void windowPickerSearchesBrowsesConfirmsAndGoesBack() {
        ClassicPickerScreen picker = open(new OriginSelectionScreen(false, false, List.of()));
        picker.browse(-1);
        assertEquals("4/4", picker.counter());
        picker.search.setValue("MERL");
        assertEquals(MERLING, picker.selectedId());
        picker.confirm();
        assertEquals("Choose your Class", picker.windowTitle().getString());
        picker.keyPressed(256, 0, 0);
        assertSame(picker, MC.screen, "Esc waits until every layer is done");
        picker.mouseClicked(300, 210, 0);
        assertEquals("Choose your Origin 1/4", picker.windowTitle().getString() + " " + picker.counter());
        picker.confirm();
        picker.confirm();
        assertNull(MC.screen);
        assertEquals(2, ClientOriginState.getOrigins().size());
    }

    @Test
    void claimsTurnSelectOffWhileThePickerIsOpen() {
        ClassicPickerScreen picker = open(new OriginSelectionScreen(false, false, List.of()));
        picker.browse(1);
        ClientOriginState.setClaim(MERLING, "Steve");
        assertFalse(picker.canSelect());
        assertTrue(drawn(0, 0).contains("Claimed by Steve"));
        picker.confirm();
        assertEquals(MERLING, picker.selectedId());
        ClientOriginState.setClaim(MERLING, null);
        assertTrue(picker.canSelect());
    }

    @Test
    void sortCyclesFiveModesAndIsRememberedByTheNextPicker() {
        List<String> labels = List.of("Name (A-Z)", "Name (Z-A)", "Class", "Impact", "Manual");
        for (String label : labels) {
            open(new OriginSelectionScreen(false, false, List.of())).mouseClicked(250, 40, 0);
            assertTrue(drawn(0, 0).contains("Sort: " + label));
            MC.setScreen(null);
        }
    }

    @Test
    void gridShowsImpactSectionsAndSelectsByClickKeysAndRandom() {
        MelroVo.STYLE.set(MelroVo.PickerStyle.GRID);
        ClassicPickerScreen picker = open(new OriginSelectionScreen(false, false, List.of()));
        assertEquals(IMPACTS, strings(picker.shownHeaders()));
        assertNull(picker.shownCells().get(1).id(), "Random ends the NONE section");
        picker.mouseClicked(25, 90, 0);
        assertEquals(MERLING, picker.selectedId());
        assertEquals(1, MC.getSoundManager().played.size());
        assertTrue(drawn(25, 90).contains("tooltip [Merling]"));
        picker.keyPressed(264, 0, 0);
        assertEquals(ResourceLocation.parse("example:elytrian"), picker.selectedId());
        picker.selectCell(1);
        picker.keyPressed(257, 0, 0);
        assertNotNull(ClientOriginState.getOrigins().get(ORIGIN), "Random rolls at confirm");
        assertEquals("Choose your Class", picker.windowTitle().getString());
    }

    @Test
    void gridScrollsByWheelAndScrollbar() {
        MelroVo.STYLE.set(MelroVo.PickerStyle.GRID);
        ClassicPickerScreen picker = open(new OriginSelectionScreen(false, false, List.of()));
        picker.init(MC, 427, 150);
        assertTrue(picker.tileAt(25, 55));
        assertTrue(picker.mouseScrolled(25, 55, 0, -1));
        assertFalse(picker.tileAt(25, 55));
        assertTrue(picker.mouseClicked(195, 40, 0));
        assertTrue(picker.mouseDragged(195, 110, 0, 0, 70));
        picker.mouseReleased(195, 110, 0);
        assertTrue(picker.tileAt(25, 55), "dragged to the bottom");
    }

    @Test
    void groupFileNamesTheSectionsAndAReloadRebuildsTheOpenGrid() throws Exception {
        MelroVo.STYLE.set(MelroVo.PickerStyle.GRID);
        ClassicPickerScreen picker = open(new OriginSelectionScreen(false, false, List.of()));
        Path file = Files.createDirectories(game.resolve("assets/neoorigins_classic_gui")).resolve("origin_groups.json");
        Files.writeString(file, "{\"groups\": [{\"name\": \"Fire\", \"color\": \"#FF8000\", \"namespaces\": [\"extra\"]}]}");
        Main.reload();
        picker.tick();
        assertEquals(List.of("No Impact", "Fire", "Example"), strings(picker.shownHeaders()));
        Files.writeString(file, "{\"groups\": [");
        Main.reload();
        picker.tick();
        assertEquals(IMPACTS, strings(picker.shownHeaders()));
        Files.delete(file);
        Main.reload();
    }
}

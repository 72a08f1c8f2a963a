// One test a job, through the game's start; NeoOrigins opens its screens by setScreen.
package melrovo;

import static melrovo.MelroVo.PickerStyle.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.screen.OriginInfoScreen;
import com.cyberday1.neoorigins.screen.OriginSelectionScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * All tests share one game started by start(). reset() clears the screen and origins before each
 * test and sets the WINDOW style, and grid tests switch to GRID themselves.
 */
class ClassicScreensTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final ResourceLocation ORIGIN = id("neoorigins:origin");
    static final ResourceLocation MERLING = id("example:merling");
    static final Path GAME = Path.of("target/test-classes/game");
    /**
     * The tests write the group file here, where the game's resources are loaded from.
     */
    static final Path GROUPS = GAME.resolve("assets/neoorigins_classic_gui/origin_groups.json");

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(GROUPS.getParent());
        // Deleting it makes the first load see no groups, whatever an earlier run left behind.
        Files.deleteIfExists(GROUPS);
        Main.start("melrovo.MelroVo", GAME);
        assertEquals(GRID, MelroVo.STYLE.get());
    }

    @BeforeEach
    void reset() {
        MC.setScreen(null);
        ClientOriginState.getOrigins().clear();
        MelroVo.STYLE.set(WINDOW);
    }

    @SuppressWarnings("unchecked")
    static <T extends Screen> T open(Screen screen) {
        MC.setScreen(screen);
        // Gives MC.screen rather than the argument, so a swapped screen is returned. If no swap
        // happened, the cast fails in the caller.
        return (T) MC.screen;
    }

    static ClassicPickerScreen picker() { return open(new OriginSelectionScreen(false, false, List.of())); }

    // What the screen drew, without positions and colours.
    static List<String> drawn(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        MC.screen.render(g, mouseX, mouseY, 0);
        // The regex drops a leading token and an optional "#" token, keeping the text itself.
        return g.drawn.stream().map(line -> line.replaceFirst("^\\S+ (#\\S+ )?", "")).toList();
    }

    static ResourceLocation id(String text) { return ResourceLocation.parse(text); }

    static List<String> strings(List<Component> texts) { return texts.stream().map(Component::getString).toList(); }

    @Test
    void loadingRegistersTheReloadListener() throws Exception {
        int generation = GroupFile.generation();
        // One reload moves generation on by exactly one, which shows the listener is registered.
        Main.reload();
        assertEquals(generation + 1, GroupFile.generation());
    }

    @Test
    void pickerSwapKeepsTheArgumentsUnlessTurnedOff() {
        ClientOriginState.setOrigin(ClassicWindow.CLASS_LAYER, MERLING);
        // An orb picker, forced, scoped to the class layer, with a class already set.
        ClassicPickerScreen picker = open(new OriginSelectionScreen(true, true, List.of(ClassicWindow.CLASS_LAYER)));
        assertEquals(id("classes:warrior"), picker.selectedId());
        // 256 is the Escape key code, and an orb picker closes on it.
        picker.keyPressed(256, 0, 0);
        assertNull(MC.screen);
        MelroVo.CLASSIC_PICKER.set(false);
        // With the option off, NeoOrigins' own picker stays open.
        assertInstanceOf(OriginSelectionScreen.class, open(new OriginSelectionScreen(false, false, List.of())));
        MelroVo.CLASSIC_PICKER.set(true);
        // A screen without the picker's fields reads as null.
        assertNull(Compat.read(new ClassicInfoScreen()));
    }

    @Test
    void infoSwapsAndBrowsesOneTabPerLoadedOrigin() {
        ClientOriginState.setOrigin(ORIGIN, MERLING);
        ClientOriginState.setOrigin(ClassicWindow.CLASS_LAYER, id("classes:warrior"));
        ClassicInfoScreen info = open(new OriginInfoScreen());
        assertTrue(drawn(0, 0).containsAll(List.of("Origin", "1/2", "Merling", "Water Breathing")));
        // 263 is the Left key code, which goes from tab 1/2 to 2/2.
        info.keyPressed(263, 0, 0);
        assertEquals("Class 2/2", info.windowTitle().getString() + " " + info.counter());
        info.mouseClicked(200, 185, 0);
        assertNull(MC.screen);
        ClientOriginState.getOrigins().clear();
        // An origin that is not loaded gives the empty message.
        ClientOriginState.setOrigin(ORIGIN, id("example:ghost"));
        open(new OriginInfoScreen());
        assertTrue(drawn(0, 0).contains("You have no origin yet."));
    }

    @Test
    void windowPickerSearchesBrowsesConfirmsAndGoesBack() {
        ClassicPickerScreen picker = picker();
        // Browsing back from the first origin wraps round to the last of 4.
        picker.browse(-1);
        assertEquals("4/4", picker.counter());
        // The search narrows the list to Merling, and confirm stores it for the origin layer.
        picker.search.setValue("MERL");
        picker.confirm();
        assertEquals(MERLING, ClientOriginState.getOrigins().get(ORIGIN));
        picker.keyPressed(256, 0, 0);
        picker.mouseClicked(300, 210, 0);
        assertEquals(id("example:human"), picker.selectedId());
        assertEquals("1/4", picker.counter());
        // Two confirms are needed before the screen closes.
        picker.confirm();
        picker.confirm();
        assertNull(MC.screen);
    }

    @Test
    void claimsTurnSelectOffLiveAndSortIsRemembered() {
        picker().browse(1);
        // The stub calls onClaimsChanged when a claim changes, so the picker updates without being
        // reopened.
        ClientOriginState.setClaim(MERLING, "Steve");
        assertTrue(drawn(0, 0).contains("gui.neoorigins.picker.claimed_by"));
        assertFalse(((ClassicPickerScreen) MC.screen).canSelect());
        ClientOriginState.setClaim(MERLING, null);
        for (String mode : List.of("name_asc", "name_desc", "class", "impact", "manual")) {
            // Each click on the sort control moves to the next mode, and reopening the picker
            // shows that mode was kept.
            picker().mouseClicked(250, 40, 0);
            picker();
            assertTrue(drawn(0, 0).contains("Sort: gui.neoorigins.sort." + mode));
        }
    }

    @Test
    void gridSelectsByClickKeysAndRandomThenScrolls() {
        MelroVo.STYLE.set(GRID);
        ClassicPickerScreen picker = picker();
        // With no group file, the sections follow the four impact levels.
        assertEquals(List.of("No Impact", "Low Impact", "Medium Impact", "High Impact"), strings(picker.shownHeaders()));
        // Picking a tile plays exactly one sound.
        picker.mouseClicked(25, 90, 0);
        assertEquals(MERLING, picker.selectedId());
        assertEquals(1, MC.getSoundManager().played.size());
        assertTrue(drawn(25, 90).contains("tooltip [Merling]"));
        // 264 is the Down key code. Down takes Merling's column into the next section's row.
        picker.keyPressed(264, 0, 0);
        assertEquals(id("example:elytrian"), picker.selectedId(), "down crosses sections");
        // 262 is the Right key code. The second press would pass the last tile, so the selection
        // stays there.
        picker.keyPressed(262, 0, 0);
        picker.keyPressed(262, 0, 0);
        assertEquals(id("extra:blazeborn"), picker.selectedId(), "stops at the last tile");
        // A 150 px high screen makes the grid content overflow, so it scrolls.
        picker.init(MC, 427, 150);
        assertTrue(picker.mouseScrolled(25, 55, 0, 10) && picker.tileAt(25, 55));
        // A negative amount scrolls down a row, leaving no tile under that point.
        assertTrue(picker.mouseScrolled(25, 55, 0, -1));
        assertFalse(picker.tileAt(25, 55));
        // Dragging the scroll bar brings the tile back under the point.
        assertTrue(picker.mouseClicked(195, 40, 0) && picker.mouseDragged(195, 110, 0, 0, 70));
        assertTrue(picker.tileAt(25, 55));
        picker.selectCell(1);
        // 257 is the Enter key code, which confirms the selected cell.
        picker.keyPressed(257, 0, 0);
        assertNotNull(ClientOriginState.getOrigins().get(ORIGIN));
    }

    @Test
    void groupFileNamesTheSectionsAndAReloadRebuildsTheOpenGrid() throws Exception {
        MelroVo.STYLE.set(GRID);
        ClassicPickerScreen picker = picker();
        // Ice lists a namespace with no origins, so it gets no section, while Fire takes the extra
        // namespace.
        Files.writeString(GROUPS, "{\"groups\": [{\"name\": \"Ice\", \"namespaces\": [\"ice\"]}, {\"name\": \"Fire\", \"namespaces\": [\"extra\"]}]}");
        Main.reload();
        // tick sees the new generation and rebuilds the open grid.
        picker.tick();
        assertEquals(List.of("No Impact", "Fire", "Example"), strings(picker.shownHeaders()));
        // Malformed JSON gives no groups, so the four impact sections come back.
        Files.writeString(GROUPS, "{\"groups\": [");
        Main.reload();
        picker.tick();
        assertEquals(4, picker.shownHeaders().size());
    }
}

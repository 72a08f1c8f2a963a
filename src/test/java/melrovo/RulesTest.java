/*
 * The rules the jobs rest on: arranging named groups, moving and scrolling in the tile grid, and
 * reading a screen that is not NeoOrigins' picker.
 */
package melrovo;

import static org.junit.jupiter.api.Assertions.*;

import com.cyberday1.neoorigins.api.origin.Impact;
import com.cyberday1.neoorigins.screen.OriginInfoScreen;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class RulesTest {

    @Test
    void groupsComeInFileOrderThenOneEntryPerOtherNamespace() {
        OriginGroups.Group a = new OriginGroups.Group("A", -1, List.of("z"));
        OriginGroups.Group empty = new OriginGroups.Group("E", -1, List.of("q"));
        OriginGroups.Group b = new OriginGroups.Group("B", -1, List.of("y", "z"));
        List<OriginGroups.Entry<String>> out = OriginGroups.arrange(List.of(a, empty, b),
                List.of("x:2", "z:1", "y:3", "z:0", "w:5"), s -> s.split(":")[0], Comparator.naturalOrder());
        assertEquals(List.of("A [z:0, z:1]", "B [y:3]", "w [w:5]", "x [x:2]"), out.stream()
                .map(e -> (e.group() == null ? e.namespace() : e.group().name()) + " " + e.items()).toList());
        assertTrue(OriginGroups.applies(List.of(empty, a), List.of("x", "z")));
        assertFalse(OriginGroups.applies(List.of(a), List.of("x")));
        assertEquals("More Origins", OriginGroups.fallbackName("more_origins"));
    }

    static OriginGrid.Section section(int cells) {
        return new OriginGrid.Section(Component.literal("S" + cells), -1, Collections.nCopies(cells,
                new OriginGrid.Cell(null, ItemStack.EMPTY, Component.empty(), Impact.NONE, false)));
    }

    @Test
    void gridMovesAcrossSectionsStopsAtEdgesAndScrollsWithinRange() {
        OriginGrid grid = new OriginGrid();
        // Three columns: rows [0 1 2] [3 4] in the first section, [5] in the last.
        grid.setBounds(0, 0, 72, 40);
        grid.setSections(List.of(section(5), section(0), section(1)));
        assertEquals(List.of("S5", "S1"), grid.headerTitles().stream().map(Component::getString).toList());
        assertEquals(0, grid.move(-1, 1, 0));
        assertEquals(-1, grid.move(0, -1, 0));
        assertEquals(4, grid.move(2, 0, 1));
        assertEquals(5, grid.move(4, 0, 1));
        assertEquals(-1, grid.move(5, 0, 1));
        assertFalse(grid.scroll(100, 100, -10));
        assertTrue(grid.scroll(1, 1, -10));
        assertEquals(5, grid.indexAt(1, 20));
    }

    @Test
    void compatReadsNoOtherScreen() {
        assertTrue(Compat.AVAILABLE);
        assertNull(Compat.read(new OriginInfoScreen()));
    }
}

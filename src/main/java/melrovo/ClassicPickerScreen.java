/*
 * Drives an origin picker that works in two layouts: a compact window where arrows step through
 * one origin at a time, and a grid of tiles grouped into sections. The presenter owns the rows,
 * search text, sort, selection, claims and layer progress; this screen turns its filtered rows
 * into a flat id list and, in grid mode, into tile sections as well. Every change of filter, sort,
 * layer or claims goes through rebuildIds, which then calls show to push the selection back into
 * the presenter and refresh the detail pane and buttons. Confirming either advances to the next
 * layer, which rebuilds rows, or closes the screen.
 */
package melrovo;

import com.cyberday1.neoorigins.api.origin.Impact;
import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.NeoOriginsClientConfig;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.screen.OriginSelectionPresenter;
import com.cyberday1.neoorigins.screen.PickerScreen;
import com.cyberday1.neoorigins.screen.model.OriginDetailViewModel;
import com.cyberday1.neoorigins.screen.model.OriginListEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class ClassicPickerScreen extends ClassicWindow implements PickerScreen {

    /**
     * Static, so the chosen sort mode outlives this screen and is reused the next time a picker
     * opens; it is seeded from the client config only when still null.
     */
    private static OriginSelectionPresenter.SortMode lastSort;

    private final boolean isOrb;
    private final boolean forceReselect;
    /**
     * Copied so later changes to the caller's list cannot reach the presenter; null becomes an
     * empty list.
     */
    private final List<ResourceLocation> scopedLayers;
    private final OriginSelectionPresenter presenter = new OriginSelectionPresenter();

    /**
     * Flat list of selectable origin ids with section headers removed; index points into it and
     * must stay in range whenever it is non-empty.
     */
    private List<ResourceLocation> ids = List.of();
    private int index;
    /**
     * Guards the one-time presenter setup, since init runs again whenever the widgets are rebuilt.
     */
    private boolean started;
    /**
     * True when the grid's Random tile is chosen; the presenter selection is then null and index
     * is ignored by show.
     */
    private boolean randomSelected;
    /**
     * Group-file generation the current sections were built from; tick compares it to spot a
     * changed group file.
     */
    private int generation;

    private final OriginGrid tiles = new OriginGrid();

    EditBox search;
    private Button sort, prev, next, select, random, back;

    public ClassicPickerScreen(boolean isOrb, boolean forceReselect,
            List<ResourceLocation> scopedLayers) {
        super(Component.translatable("screen.neoorigins.choose_origin"));
        this.isOrb = isOrb;
        this.forceReselect = forceReselect;
        this.scopedLayers = scopedLayers == null ? List.of() : List.copyOf(scopedLayers);
    }

    @Override
    protected void init() {
        // Presenter setup runs only once; the widget trees below are recreated on every init call.
        if (!started) {
            presenter.setScopedLayers(scopedLayers);
            presenter.setForceReselect(forceReselect);
            if (lastSort == null) lastSort = NeoOriginsClientConfig.defaultSortMode();
            presenter.setSortMode(lastSort);
            // When the presenter has nothing to offer, the screen closes and no widgets are built.
            if (!presenter.init()) {
                onClose();
                return;
            }
            presenter.buildRows();
            started = true;
        }
        if (grid()) initGrid();
        else initWindow();
        // Keeps the presenter's existing selection, so rebuilding the widgets does not lose the
        // highlighted origin.
        rebuildIds(true);
    }

    // -- widget trees --------------------------------------------------------

    private void initWindow() {
        layoutWindow(1, 2);
        addSearch(winX + 1, top + 1, 70, 18);
        sort = addRenderableWidget(Button.builder(Component.empty(), b -> cycleSort())
                .bounds(winX + 76, top, 100, 20).build());
        prev = addRenderableWidget(Button.builder(Component.literal("<"), b -> browse(-1))
                .bounds(winX, row1Y(), 20, 20).build());
        select = addRenderableWidget(Button.builder(Component.empty(), b -> confirm())
                .bounds(winX + 24, row1Y(), 128, 20).build());
        next = addRenderableWidget(Button.builder(Component.literal(">"), b -> browse(1))
                .bounds(winX + WIDTH - 20, row1Y(), 20, 20).build());
        random = addRenderableWidget(Button.builder(Component.translatable("button.neoorigins.random"),
                b -> pickRandom()).bounds(winX, row2Y(), 86, 20).build());
        // Starts beside Random; updateButtons moves it to winX and widens it to 176 when Random is
        // hidden.
        back = addBack(winX + 88 + 2, row2Y(), 86);
    }

    private void initGrid() {
        layoutGrid(true);
        addSearch(leftX + 11, panelY + 11, panelW - 22, 14);
        tiles.setBounds(leftX + 10, panelY + 29, panelW - 20, panelH - 39);
        // Capped at 120 and centred in the right panel; narrower panels shrink it to panelW.
        int selectW = Math.min(120, panelW);
        select = addRenderableWidget(Button.builder(Component.empty(), b -> confirm())
                .bounds(rightX + (panelW - selectW) / 2, gridRowY(), selectW, 20).build());
        back = addBack(leftX, gridRowY(), Math.min(80, panelW));
    }

    private void addSearch(int x, int y, int w, int h) {
        search = addRenderableWidget(new EditBox(font, x, y, w, h,
                Component.translatable("gui.neoorigins.search.label")));
        search.setMaxLength(64);
        search.setHint(Component.translatable("gui.neoorigins.search.hint"));
        // The stored search text is restored before the responder is attached, so restoring it
        // does not trigger a rebuild.
        search.setValue(presenter.searchText());
        search.setResponder(q -> {
            // Rebuilds only when the presenter reports the query actually changed, keeping the
            // current origin selected if it still matches.
            if (presenter.setSearch(q)) rebuildIds(true);
        });
    }

    private Button addBack(int x, int y, int w) {
        return addRenderableWidget(Button.builder(
                Component.translatable("gui.neoorigins_classic_gui.back"),
                b -> { if (presenter.back()) newLayer(); }).bounds(x, y, w, 20).build());
    }

    /**
     * The two browse models kept in lockstep: {@code ids} is the flat
     * selectable list (arrows, index) and, in grid mode, the same list
     * re-pooled into sections for rendering.
     */
    private void rebuildIds(boolean keepSelection) {
        // Captured before the lists are replaced so the same origin can be found again afterwards.
        ResourceLocation prev = keepSelection ? presenter.selectedOriginId() : null;
        List<ResourceLocation> out = new ArrayList<>();
        for (OriginListEntry row : presenter.filteredRows())
            if (!row.isSectionHeader()) out.add(row.id());
        ids = out;
        // Random stays selected only when the selection is being kept, the grid is shown,
        // something is left to roll and the layer allows Random.
        if (!keepSelection || !grid() || ids.isEmpty()
                || !presenter.currentLayer().allowRandom())
            randomSelected = false;
        if (grid()) {
            tiles.setSections(sections());
            // If the old origin was filtered out, the first tile is taken instead; when that tile
            // is Random its id is null, so index falls back to 0.
            if (prev == null || !ids.contains(prev))
                prev = tiles.cells().isEmpty() ? null : tiles.cells().get(0).id();
        }
        // indexOf gives -1 for a missing id, which is clamped to 0; for example ids [a, b, c] with
        // prev b gives index 1, and prev d gives 0.
        index = Math.max(0, prev == null ? 0 : ids.indexOf(prev));
        show();
        // Scrolls the grid so the selected tile, or Random, is on screen after the rebuild.
        if (grid()) tiles.ensureVisible(selectedCell());
    }

    /**
     * Named groups when the group file applies to this layer's namespaces;
     * otherwise one section per impact, with the Random tile in the NONE
     * section.
     */
    private List<OriginGrid.Section> sections() {
        // Recorded before building so tick can notice a later change of the group file.
        generation = GroupFile.generation();
        List<Origin> origins = ids.stream().map(OriginDataManager.INSTANCE::getOrigin)
                .filter(Objects::nonNull).toList();
        // Namespaces come from every origin of the layer, not just the filtered ones, so the
        // named-group choice does not flip while searching.
        List<String> layer = presenter.allOriginIds().stream()
                .map(ResourceLocation::getNamespace).toList();
        boolean named = OriginGroups.applies(GroupFile.groups(), layer);
        // Only offered when at least one origin is left to roll and the layer allows Random.
        OriginGrid.Cell randomCell = !origins.isEmpty() && presenter.currentLayer().allowRandom()
                ? new OriginGrid.Cell(null, ItemStack.EMPTY,
                        Component.translatable("gui.neoorigins_classic_gui.random"),
                        Impact.NONE, false)
                : null;
        return named ? namedSections(origins, randomCell) : impactSections(origins, randomCell);
    }

    private List<OriginGrid.Section> namedSections(List<Origin> origins, OriginGrid.Cell randomCell) {
        List<OriginGrid.Section> out = new ArrayList<>();
        // In named mode Random leads the grid under its own NONE-impact section.
        if (randomCell != null) out.add(section(Impact.NONE, List.of(randomCell)));
        Comparator<Origin> order = Comparator.comparingInt(Origin::order)
                .thenComparing(o -> o.name().getString(), String.CASE_INSENSITIVE_ORDER);
        // Groups come from OriginGroups.arrange, each sorted by origin order, then by name
        // ignoring case.
        for (var group : OriginGroups.arrange(GroupFile.groups(), origins,
                o -> o.id().getNamespace(), order))
            out.add(new OriginGrid.Section(
                    group.group() == null
                            ? Component.literal(OriginGroups.fallbackName(group.namespace()))
                            : Component.translatable(group.group().name()),
                    group.group() == null ? -1 : group.group().color(),
                    group.items().stream().map(this::cell).toList()));
        return out;
    }

    private List<OriginGrid.Section> impactSections(List<Origin> origins, OriginGrid.Cell randomCell) {
        List<OriginGrid.Section> out = new ArrayList<>();
        // Emits a section for every impact value, even one whose cell list is empty.
        for (Impact impact : Impact.values()) {
            List<OriginGrid.Cell> cells = new ArrayList<>(
                    origins.stream().filter(o -> o.impact() == impact).map(this::cell).toList());
            // Random goes last in the NONE section, after the NONE-impact origins.
            if (impact == Impact.NONE && randomCell != null) cells.add(randomCell);
            out.add(section(impact, cells));
        }
        return out;
    }

    private static OriginGrid.Section section(Impact impact, List<OriginGrid.Cell> cells) {
        // Exhaustive over Impact; LOW, MEDIUM and HIGH get opaque ARGB colours, NONE gets -1.
        int color = switch (impact) {
            case NONE -> -1;
            case LOW -> 0xFF55FF55;
            case MEDIUM -> 0xFFFFFF55;
            case HIGH -> Gfx.RED;
        };
        return new OriginGrid.Section(Component.translatable(
                "gui.neoorigins_classic_gui.group." + impact.name().toLowerCase(Locale.ROOT)),
                color, cells);
    }

    private OriginGrid.Cell cell(Origin origin) {
        return new OriginGrid.Cell(origin.id(), origin.icon(), origin.name(), origin.impact(),
                presenter.claimedBy(origin.id()) != null);
    }

    List<Component> shownHeaders() { return tiles.headerTitles(); }

    // -- per-frame ----------------------------------------------------------

    @Override
    public void tick() {
        // Rebuilds the sections when the group file's generation moves on, but not once every
        // layer is done.
        if (grid() && generation != GroupFile.generation() && !presenter.isDone())
            rebuildIds(true);
    }

    // -- grid-mode accessors --------------------------------------------------

    List<OriginGrid.Cell> shownCells() { return tiles.cells(); }

    /** Whether a tile lies under the given point. */
    boolean tileAt(double mx, double my) {
        return tiles.cellAt(mx, my) != null;
    }

    ResourceLocation selectedId() { return presenter.selectedOriginId(); }
    boolean canSelect() { return select.active; }

    private int selectedCell() {
        // The Random tile has a null id, so searching for null finds it; with no selection and no
        // Random, -1 is returned.
        ResourceLocation id = randomSelected ? null : presenter.selectedOriginId();
        if (id == null && !randomSelected) return -1;
        for (int i = 0; i < tiles.cells().size(); i++)
            if (Objects.equals(tiles.cells().get(i).id(), id)) return i;
        return -1;
    }

    void selectCell(int cell) {
        // Out-of-range cells, including -1 from a failed move, are ignored.
        if (cell < 0 || cell >= tiles.cells().size()) return;
        ResourceLocation id = tiles.cells().get(cell).id();
        randomSelected = id == null;
        // Random leaves index untouched, so leaving Random later returns to the last real origin.
        if (id != null) index = ids.indexOf(id);
        show();
        tiles.ensureVisible(cell);
    }

    // -- browsing -------------------------------------------------------------

    private void show() {
        // Precedence: Random, then an empty list, then the origin at index.
        if (randomSelected) {
            presenter.select(null);
            setDetail(randomDetail(), null);
        } else if (ids.isEmpty()) {
            presenter.select(null);
            setDetail(OriginDetailViewModel.EMPTY, null);
        } else {
            ResourceLocation id = ids.get(index);
            presenter.select(id);
            String owner = presenter.claimedBy(id);
            // The second argument is true only while the current layer is CLASS_LAYER.
            setDetail(OriginDetailViewModel.compute(id,
                            CLASS_LAYER.equals(presenter.currentLayer().id())),
                    owner == null ? null
                            : Component.translatable("gui.neoorigins.picker.claimed_by", owner));
        }
        updateButtons();
    }

    private static OriginDetailViewModel randomDetail() {
        // Builds a throwaway origin under RANDOM_ID so the detail pane can show Random's name and
        // description like a real origin.
        Origin origin = new Origin(RANDOM_ID, List.of(), ItemStack.EMPTY, Impact.NONE, 0, true, false,
                Component.translatable("gui.neoorigins_classic_gui.random"),
                Component.translatable("gui.neoorigins_classic_gui.random.description"),
                List.of(), Optional.empty(), List.of(), Optional.empty(), Optional.empty());
        return new OriginDetailViewModel(origin, List.of(), List.of(), List.of());
    }

    private void updateButtons() {
        String owner = presenter.claimedBy(presenter.selectedOriginId());
        // With Random chosen, Select is enabled only if the presenter can roll an id from the
        // filtered list.
        select.active = randomSelected ? presenter.randomIdAmong(ids) != null : presenter.canConfirm();
        select.setMessage(Component.translatable(owner == null
                ? "gui.neoorigins_classic_gui.select" : "gui.neoorigins.picker.claimed"));
        select.setTooltip(owner == null ? null : Tooltip.create(
                Component.translatable("gui.neoorigins.picker.claimed_by", owner)));
        // Grid mode builds only the search box, Select and Back, so the window-only buttons are
        // left alone.
        if (grid()) {
            back.visible = presenter.currentLayerIndex() > 0;
            return;
        }
        OriginLayer layer = presenter.currentLayer();
        // Arrows are useless with zero or one origin, matching the early return in browse.
        prev.active = next.active = ids.size() > 1;
        random.visible = layer.allowRandom();
        random.active = !ids.isEmpty();
        back.active = presenter.currentLayerIndex() > 0;
        // With Random hidden, Back takes the full 176-wide second row.
        back.setX(random.visible ? winX + 88 + 2 : winX);
        back.setWidth(random.visible ? 86 : WIDTH);
        sort.setMessage(Component.translatable("gui.neoorigins_classic_gui.sort",
                Component.translatable(switch (presenter.sortMode()) {
                    case MANUAL -> "gui.neoorigins.sort.manual";
                    case NAME_ASC -> "gui.neoorigins.sort.name_asc";
                    case NAME_DESC -> "gui.neoorigins.sort.name_desc";
                    case CLASS -> "gui.neoorigins.sort.class";
                    case IMPACT_ASC -> "gui.neoorigins.sort.impact";
                })));
    }

    void browse(int delta) {
        // With zero or one origin there is nothing to step to, and floorMod by zero is avoided.
        if (ids.size() <= 1) return;
        // Wraps both ways: index 0 with delta -1 on five ids gives 4, and index 4 with delta 1
        // gives 0.
        index = Math.floorMod(index + delta, ids.size());
        show();
    }

    private void cycleSort() {
        OriginSelectionPresenter.SortMode[] modes = OriginSelectionPresenter.SortMode.values();
        // Advances to the next SortMode constant and wraps from the last back to the first.
        lastSort = modes[(presenter.sortMode().ordinal() + 1) % modes.length];
        presenter.setSortMode(lastSort);
        // Rows are rebuilt under the new sort, and the search and selection are reset.
        newLayer();
    }

    private void pickRandom() {
        ResourceLocation id = presenter.randomIdAmong(ids);
        if (id != null) {
            // The rolled id comes from ids, so indexOf finds it and index stays valid.
            index = ids.indexOf(id);
            show();
        }
    }

    /** Select the shown origin — or resolve Random to a real roll — confirm
     * it, and advance into the next layer or close. */
    void confirm() {
        // The roll happens at confirm time, so the player learns the result only once it is
        // applied.
        if (randomSelected) {
            ResourceLocation id = presenter.randomIdAmong(ids);
            // Nothing to roll leaves the screen unchanged.
            if (id == null) return;
            presenter.select(id);
            randomSelected = false;
        }
        if (!presenter.canConfirm()) return;
        // True means another layer follows; otherwise picking is over and the screen closes.
        if (presenter.confirm()) newLayer();
        else onClose();
    }

    private void newLayer() {
        presenter.buildRows();
        // Clearing the search can fire the responder and rebuild once already; the rebuild below
        // then drops the old selection either way.
        search.setValue("");
        rebuildIds(false);
    }

    @Override
    public void onClaimsChanged() {
        // select is null before init has built widgets, so early claim updates are skipped.
        if (!presenter.isDone() && select != null) rebuildIds(true);
    }

    @Override
    public Component windowTitle() {
        return presenter.isDone() ? title
                : Component.translatable("screen.neoorigins.choose_prompt",
                        presenter.currentLayer().name());
    }

    @Override
    protected String counter() {
        // One-based position, for example "2/7"; blank when nothing matches.
        return ids.isEmpty() ? "" : (index + 1) + "/" + ids.size();
    }

    @Override
    protected Component emptyMessage() {
        return Component.translatable("gui.neoorigins_classic_gui.no_match");
    }

    // -- keys: arrows roam the grid or browse, Enter confirms in grid mode ----

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (grid() && !(getFocused() instanceof EditBox)) {
            // The arrow keys give a step across the tile grid.
            int dx = keyCode == GLFW.GLFW_KEY_LEFT ? -1 : keyCode == GLFW.GLFW_KEY_RIGHT ? 1 : 0;
            int dy = keyCode == GLFW.GLFW_KEY_UP ? -1 : keyCode == GLFW.GLFW_KEY_DOWN ? 1 : 0;
            if (dx != 0 || dy != 0) {
                // Clearing focus keeps later Enter presses going to confirm rather than a focused
                // button.
                setFocused(null);
                selectCell(tiles.move(selectedCell(), dx, dy));
                return true;
            }
            // Enter and keypad Enter confirm only when nothing has focus, so a focused button
            // handles its own activation.
            if (getFocused() == null && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
                confirm();
                return true;
            }
        }
        // Reached for arrows only in window mode, since grid mode has already consumed them;
        // typing in the search box keeps its arrow keys.
        if (!(getFocused() instanceof EditBox)) {
            if (keyCode == GLFW.GLFW_KEY_LEFT) { browse(-1); return true; }
            if (keyCode == GLFW.GLFW_KEY_RIGHT) { browse(1); return true; }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        if (!grid()) return;
        Gfx.darkPanel(g, leftX, panelY, panelW, panelH);
        // Tiles are drawn in the background pass, before the widgets rendered by super.render.
        tiles.render(g, font, selectedCell());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Only grid mode has tiles to hover.
        OriginGrid.Cell hovered = grid() ? tiles.cellAt(mouseX, mouseY) : null;
        if (hovered == null) {
            // A clipped section header gets its full title as a tooltip.
            Component header = grid() ? tiles.clippedHeaderAt(font, mouseX, mouseY) : null;
            if (header != null) g.renderTooltip(font, header, mouseX, mouseY);
            return;
        }
        String owner = presenter.claimedBy(hovered.id());
        // Claimed tiles add a second tooltip line naming the owner.
        g.renderComponentTooltip(font, owner == null ? List.of(hovered.name()) : List.of(hovered.name(),
                        Component.translatable("gui.neoorigins.picker.claimed_by", owner)), mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only the left button interacts with the grid.
        if (grid() && button == 0) {
            // Scrollbar presses take precedence over tile selection.
            if (tiles.press(mx, my)) return true;
            int cell = tiles.indexAt(mx, my);
            if (cell >= 0) {
                // Focus is dropped so arrow keys and Enter act on the grid after the click.
                setFocused(null);
                minecraft.getSoundManager().play(
                        SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                selectCell(cell);
                return true;
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        if (grid() && tiles.scroll(mx, my, sy)) return true;
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // Forwarded in both layouts; the grid claims the drag only while it has one in progress.
        if (tiles.drag(my)) return true;
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Always released, so a drag cannot stick if the button comes up elsewhere.
        tiles.release();
        return super.mouseReleased(mx, my, button);
    }

    /**
     * Both Esc handling and closing go through Compat with the orb flag and presenter state.
     */
    @Override public boolean shouldCloseOnEsc() { return Compat.shouldCloseOnEsc(isOrb, presenter); }
    @Override public void onClose() { Compat.onPickerClosed(isOrb, presenter); }
}

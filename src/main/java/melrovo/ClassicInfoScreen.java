/*
 * Lists, in sorted layer order, each layer for which the client has recorded an origin that is
 * still loaded, and shows one of those origins at a time in the classic window. init() rebuilds
 * the list every time it runs, places the buttons and calls show(), which passes the selected
 * tab's view model to the window. The arrow buttons and the left/right keys go through browse(),
 * which moves the shared index with wraparound. windowTitle() and counter() read the same list and
 * index, so they always match the detail being shown.
 */
package melrovo;

import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.screen.model.OriginDetailViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

/**
 * Classic look for NeoOrigins' origin info screen. One tab per layer holding a known origin, with
 * arrow buttons between tabs; everything renders in the shared classic window template.
 */
public class ClassicInfoScreen extends ClassicWindow {

    private record Tab(OriginLayer layer, ResourceLocation origin) {
    }

    /**
     * Filled only by init(), in the order that getSortedLayers() returns.
     */
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Zero-based position in tabs that persists across init() calls; it stays 0 while tabs is
     * empty.
     */
    private int index;

    public ClassicInfoScreen() {
        super(Component.translatable("screen.neoorigins.origin_info"));
    }

    @Override
    protected void init() {
        // Clearing first keeps a repeated init(), as on resize, from adding every tab a second
        // time.
        tabs.clear();
        Map<ResourceLocation, ResourceLocation> origins = ClientOriginState.getOrigins();
        for (OriginLayer layer : LayerDataManager.INSTANCE.getSortedLayers()) {
            ResourceLocation id = origins.get(layer.id());
            // Skips layers with no recorded choice and choices whose origin id no longer resolves.
            if (id != null && OriginDataManager.INSTANCE.getOrigin(id) != null) {
                tabs.add(new Tab(layer, id));
            }
        }
        // Keeps the earlier selection when it is still valid: index 3 with two tabs becomes 1, and
        // with no tabs max(0, -1) gives 0.
        index = Math.min(index, Math.max(0, tabs.size() - 1));

        if (grid()) {
            layoutGrid(false);
        } else {
            layoutWindow(0, 1);
        }
        int x = grid() ? rightX : winX;
        int w = grid() ? panelW : WIDTH;
        int y = grid() ? gridRowY() : row1Y();
        // The Done button is inset 24 on each side, so with w = 176 it spans x+24 to x+152,
        // leaving room for a 20-wide arrow at each end.
        if (tabs.size() > 1) {
            addRenderableWidget(Button.builder(Component.literal("<"), b -> browse(-1))
                    .bounds(x, y, 20, 20).build());
            addRenderableWidget(Button.builder(Component.literal(">"), b -> browse(1))
                    .bounds(x + w - 20, y, 20, 20).build());
        }
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(x + 24, y, w - 48, 20).build());
        // Runs after the index clamp so that the detail matches the current tab.
        show();
    }

    private void show() {
        if (tabs.isEmpty()) {
            // With no tabs there is nothing to index, so the empty view model is shown instead.
            setDetail(OriginDetailViewModel.EMPTY, null);
            return;
        }
        Tab tab = tabs.get(index);
        // The second argument tells whether this tab is the class layer.
        setDetail(OriginDetailViewModel.computeForPlayer(tab.origin(), CLASS_LAYER.equals(tab.layer().id())), null);
    }

    private void browse(int delta) {
        if (tabs.size() <= 1) {
            return;
        }
        // floorMod wraps both ways: with three tabs, index 0 minus 1 gives 2 and index 2 plus 1
        // gives 0.
        index = Math.floorMod(index + delta, tabs.size());
        show();
    }

    @Override
    protected Component windowTitle() {
        return tabs.isEmpty() ? title : tabs.get(index).layer().name();
    }

    @Override
    protected String counter() {
        // Shows a one-based position such as "2/3", and an empty string when there are fewer than
        // two tabs.
        return tabs.size() > 1 ? (index + 1) + "/" + tabs.size() : "";
    }

    @Override
    protected Component emptyMessage() {
        return Component.translatable("gui.neoorigins_classic_gui.no_origin");
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Left and right are consumed even when browse() does nothing, so the superclass never
        // receives them.
        if (keyCode == GLFW.GLFW_KEY_LEFT) {
            browse(-1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            browse(1);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}

// Stands in for NeoOrigins' OriginSelectionPresenter: the picker's state.
package com.cyberday1.neoorigins.screen;

import static java.util.Comparator.*;
import com.cyberday1.neoorigins.api.origin.*;
import com.cyberday1.neoorigins.client.*;
import com.cyberday1.neoorigins.data.*;
import com.cyberday1.neoorigins.screen.model.OriginListEntry;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public class OriginSelectionPresenter {
    public enum SortMode { MANUAL, NAME_ASC, NAME_DESC, CLASS, IMPACT_ASC }

    private SortMode sortMode = NeoOriginsClientConfig.defaultSortMode();
    private List<ResourceLocation> scope = List.of();
    private List<OriginLayer> layers = List.of();
    private List<Origin> sorted = List.of();
    private String search = "";
    private ResourceLocation selected;
    private boolean force;
    private int index;

    public void setScopedLayers(List<ResourceLocation> ids) { scope = ids; }
    public void setForceReselect(boolean force) { this.force = force; }
    public void setSortMode(SortMode mode) { sortMode = mode; }
    public SortMode sortMode() { return sortMode; }
    public String searchText() { return search; }
    public void select(ResourceLocation id) { selected = id; }
    public ResourceLocation selectedOriginId() { return selected; }
    public String claimedBy(ResourceLocation id) { return ClientOriginState.claimedBy(id); }
    public boolean canConfirm() { return selected != null && claimedBy(selected) == null; }
    public boolean isDone() { return index >= layers.size(); }
    public int currentLayerIndex() { return index; }
    public List<ResourceLocation> allOriginIds() { return isDone() ? List.of() : loaded(currentLayer()); }

    public OriginLayer currentLayer() { return layers.isEmpty() ? null : layers.get(Math.min(index, layers.size() - 1)); }

    private static Origin origin(ResourceLocation id) { return OriginDataManager.INSTANCE.getOrigin(id); }

    private static List<ResourceLocation> loaded(OriginLayer l) { return l.origins().stream().filter(id -> origin(id) != null).toList(); }

    public boolean init() {
        layers = LayerDataManager.INSTANCE.getSortedLayers().stream()
                .filter(l -> (scope.isEmpty() || scope.contains(l.id())) && !loaded(l).isEmpty()
                        && (force || ClientOriginState.getOrigins().get(l.id()) == null)).toList();
        index = 0;
        return !layers.isEmpty();
    }

    public void buildRows() {
        Comparator<Origin> byName = comparing(o -> o.name().getString(), String.CASE_INSENSITIVE_ORDER);
        // A stable sort: MANUAL ties keep the layer's listing order.
        sorted = allOriginIds().stream().map(OriginSelectionPresenter::origin).sorted(switch (sortMode) {
            case MANUAL -> comparingInt(Origin::order);
            case NAME_ASC -> byName;
            case NAME_DESC -> byName.reversed();
            case CLASS -> comparing((Origin o) -> o.id().getNamespace()).thenComparing(byName);
            case IMPACT_ASC -> comparing(Origin::impact).thenComparing(byName);
        }).toList();
    }

    public boolean setSearch(String text) { return !search.equals(search = text); }

    public List<OriginListEntry> filteredRows() {
        List<OriginListEntry> rows = new ArrayList<>();
        String last = null;
        for (Origin o : sorted) {
            if (!o.name().getString().toLowerCase().contains(search.trim().toLowerCase())) continue;
            String group = sortMode == SortMode.CLASS ? o.id().getNamespace()
                    : sortMode == SortMode.IMPACT_ASC ? o.impact().name() : null;
            if (group != null && !group.equals(last)) rows.add(new OriginListEntry(null, true));
            last = group;
            rows.add(new OriginListEntry(o.id(), false));
        }
        return rows;
    }

    public ResourceLocation randomIdAmong(List<ResourceLocation> ids) {
        List<ResourceLocation> free = ids.stream().filter(id -> claimedBy(id) == null).toList();
        return free.isEmpty() ? null : free.get(new Random().nextInt(free.size()));
    }

    // Records the choice at once, standing in for the server's answer.
    public boolean confirm() {
        if (canConfirm() && !isDone()) {
            ClientOriginState.setOrigin(layers.get(index++).id(), selected);
            selected = null;
        }
        return !isDone();
    }

    public boolean back() {
        if (index == 0) return false;
        index--;
        selected = null;
        return true;
    }
}

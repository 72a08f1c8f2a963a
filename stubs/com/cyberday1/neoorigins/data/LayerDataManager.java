// Stands in for NeoOrigins' LayerDataManager: data/<ns>/origin_layers/*.json.
package com.cyberday1.neoorigins.data;

import static com.cyberday1.neoorigins.data.OriginDataManager.*;
import com.cyberday1.neoorigins.api.origin.OriginLayer;
import java.util.*;
import net.minecraft.server.packs.resources.ResourceManager;

public class LayerDataManager {
    public static final LayerDataManager INSTANCE = new LayerDataManager();
    private List<OriginLayer> layers = List.of();

    public List<OriginLayer> getSortedLayers() { return layers; }

    public void load(ResourceManager manager) {
        List<OriginLayer> next = new ArrayList<>();
        read(manager, "origin_layers", (id, j) -> next.add(new OriginLayer(id,
                text(j.name(), id.getPath()), j.order(), ids(j.origins()), j.allow_random())));
        next.sort(Comparator.comparingInt(OriginLayer::order).thenComparing(l -> l.id().toString()));
        layers = next;
    }
}

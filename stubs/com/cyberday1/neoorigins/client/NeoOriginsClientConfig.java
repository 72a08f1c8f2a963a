// Stands in for NeoOrigins' client config: -Dneoorigins.default_sort.
package com.cyberday1.neoorigins.client;

import com.cyberday1.neoorigins.screen.OriginSelectionPresenter.SortMode;

public class NeoOriginsClientConfig {
    public static SortMode defaultSortMode() {
        return SortMode.valueOf(System.getProperty("neoorigins.default_sort", "MANUAL"));
    }
}

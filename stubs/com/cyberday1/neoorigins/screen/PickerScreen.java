// Stands in for NeoOrigins' PickerScreen: told when claims change.
package com.cyberday1.neoorigins.screen;

public interface PickerScreen {
    void onClaimsChanged();
}

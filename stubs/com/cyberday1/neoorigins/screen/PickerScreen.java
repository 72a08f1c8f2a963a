// Stands in for NeoOrigins' PickerScreen.
package com.cyberday1.neoorigins.screen;

public interface PickerScreen {
    void onClaimsChanged();
}

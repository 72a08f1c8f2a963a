/*
 * Bridge to NeoOrigins' own picker: its arguments sit in private fields, looked up once and read
 * by reflection. When a field is missing AVAILABLE is false and nothing is swapped.
 */
package melrovo;

import com.cyberday1.neoorigins.screen.OriginSelectionPresenter;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

final class Compat {

    record PickerArgs(boolean isOrb, boolean forceReselect, List<ResourceLocation> scopedLayers) {
    }

    private static final Field[] FIELDS = lookup("isOrb", "forceReselect", "scopedLayers");
    static final boolean AVAILABLE = FIELDS != null;

    private static Field[] lookup(String... names) {
        try {
            Class<?> picker = Class.forName("com.cyberday1.neoorigins.screen.OriginSelectionScreen");
            Field[] fields = new Field[names.length];
            for (int i = 0; i < names.length; i++) fields[i] = picker.getDeclaredField(names[i]);
            AccessibleObject.setAccessible(fields, true);
            return fields;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    // Null for a screen whose fields cannot be read.
    @SuppressWarnings("unchecked")
    static PickerArgs read(Screen screen) {
        try {
            return new PickerArgs(FIELDS[0].getBoolean(screen), FIELDS[1].getBoolean(screen),
                    (List<ResourceLocation>) FIELDS[2].get(screen));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    // An orb's picker may be left at any time; the first pick must be finished.
    static boolean shouldCloseOnEsc(boolean isOrb, OriginSelectionPresenter presenter) {
        return isOrb || presenter.isDone();
    }

    static void onPickerClosed(boolean isOrb, OriginSelectionPresenter presenter) {
        Minecraft.getInstance().setScreen(null);
    }
}

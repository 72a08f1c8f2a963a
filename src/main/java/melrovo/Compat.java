/*
 * Bridge to NeoOrigins' own picker screen. Its arguments (orb, force reselect, scoped layers) sit
 * in private fields, read here by reflection so that the classic picker opens with the same ones.
 * The fields are looked up once; when any is missing AVAILABLE is false and nothing is swapped.
 * Esc and closing are decided here as NeoOrigins' picker decides them.
 */
package melrovo;

import com.cyberday1.neoorigins.screen.OriginSelectionPresenter;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

final class Compat {

    record PickerArgs(boolean isOrb, boolean forceReselect, List<ResourceLocation> scopedLayers) {
    }

    private static final String PICKER = "com.cyberday1.neoorigins.screen.OriginSelectionScreen";
    private static final Field[] FIELDS = lookup();
    static final boolean AVAILABLE = FIELDS != null;

    private Compat() {
    }

    private static Field[] lookup() {
        try {
            Class<?> picker = Class.forName(PICKER);
            Field[] fields = {picker.getDeclaredField("isOrb"), picker.getDeclaredField("forceReselect"),
                    picker.getDeclaredField("scopedLayers")};
            for (Field field : fields) field.setAccessible(true);
            return fields;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The picker's arguments, or null for a screen whose fields cannot be read. */
    @SuppressWarnings("unchecked")
    static PickerArgs read(Screen screen) {
        try {
            return new PickerArgs(FIELDS[0].getBoolean(screen), FIELDS[1].getBoolean(screen),
                    (List<ResourceLocation>) FIELDS[2].get(screen));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** An orb's picker may be left at any time; the first pick must be finished. */
    static boolean shouldCloseOnEsc(boolean isOrb, OriginSelectionPresenter presenter) {
        return isOrb || presenter.isDone();
    }

    static void onPickerClosed(boolean isOrb, OriginSelectionPresenter presenter) {
        Minecraft.getInstance().setScreen(null);
    }
}

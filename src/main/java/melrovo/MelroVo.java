/*
 * Client-only mod entry point that builds a client config with two replacement toggles and a style
 * setting, registers GroupFile.reload to run on client resource reloads, and listens for screens
 * about to open. The static block must build SPEC before the constructor registers it. When a
 * NeoOrigins picker or origin info screen is about to open and Compat reports AVAILABLE, the
 * matching toggle decides whether it is swapped for the classic screen.
 */
package melrovo;

import com.cyberday1.neoorigins.screen.OriginInfoScreen;
import com.cyberday1.neoorigins.screen.PickerScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = MelroVo.MOD_ID, dist = Dist.CLIENT)
public class MelroVo {
    public static final String MOD_ID = "neoorigins_classic_gui";

    /**
     * WINDOW is the default used by STYLE.
     */
    enum PickerStyle { WINDOW, GRID }

    /** Whether the classic picker replaces NeoOrigins' origin/class selection screen. */
    static final ModConfigSpec.BooleanValue CLASSIC_PICKER;

    /** Whether the classic info window replaces NeoOrigins' origin info screen. */
    private static final ModConfigSpec.BooleanValue CLASSIC_INFO;

    private static final ModConfigSpec SPEC;

    /** Look of the classic screens: one origin at a time or tiles grouped by impact. */
    static final ModConfigSpec.EnumValue<PickerStyle> STYLE;

    static {
        // Each define call adds one config key, and build() then fixes them into SPEC.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        CLASSIC_PICKER = b
                .comment("Replace the NeoOrigins origin/class selection screen with the classic vanilla-style window.")
                .define("classic_picker", true);
        CLASSIC_INFO = b
                .comment("Replace the NeoOrigins origin info screen with the classic vanilla-style window.")
                .define("classic_info", true);
        STYLE = b
                .comment("Look of the classic screens: WINDOW (one origin at a time) or GRID (tiles grouped by impact).")
                .defineEnum("style", PickerStyle.WINDOW);
        SPEC = b.build();
    }

    public MelroVo(IEventBus modBus, ModContainer container) {
        // The cast chooses ResourceManagerReloadListener, whose single reload method the
        // GroupFile::reload reference implements.
        modBus.addListener((RegisterClientReloadListenersEvent event) ->
                event.registerReloadListener((ResourceManagerReloadListener) GroupFile::reload));
        container.registerConfig(ModConfig.Type.CLIENT, SPEC);
        // Highest priority makes this listener run before lower-priority listeners on the same
        // event.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, MelroVo::onScreenOpening);
    }

    /**
     * Swaps NeoOrigins' picker and origin info screens for their classic counterparts, as enabled
     * in the config. Classic screens themselves are never replaced.
     */
    private static void onScreenOpening(ScreenEvent.Opening event) {
        Screen next = event.getNewScreen();
        // Classic screens pass through untouched, and nothing is swapped when Compat is
        // unavailable.
        if (next == null || next instanceof ClassicWindow || !Compat.AVAILABLE) {
            return;
        }
        if (next instanceof PickerScreen && CLASSIC_PICKER.get()) {
            // If Compat cannot read the picker's arguments it returns null, and the original
            // picker is kept.
            Compat.PickerArgs args = Compat.read(next);
            if (args != null) {
                event.setNewScreen(new ClassicPickerScreen(args.isOrb(), args.forceReselect(), args.scopedLayers()));
            }
        } else if (next instanceof OriginInfoScreen && CLASSIC_INFO.get()) {
            // The info screen takes no arguments, since it reads its data from client state in
            // init().
            event.setNewScreen(new ClassicInfoScreen());
        }
    }
}

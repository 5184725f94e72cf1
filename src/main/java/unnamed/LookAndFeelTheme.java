package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import javax.swing.LookAndFeel;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

/** The look and feels the program offers, in the order of its theme list. */
public enum LookAndFeelTheme {
    AERO("Aero", AeroLookAndFeel.class),
    FAST("Fast", FastLookAndFeel.class),
    MCWIN("McWin", McWinLookAndFeel.class),
    ALUMINIUM("Aluminium", AluminiumLookAndFeel.class),
    GRAPHITE("Graphite", GraphiteLookAndFeel.class),
    HIFI("HiFi", HiFiLookAndFeel.class),
    NOIRE("Noire", NoireLookAndFeel.class),
    TEXTURE("Texture", TextureLookAndFeel.class),
    NIMBUS("Nimbus", NimbusLookAndFeel.class);

    private final String name;
    private final String className;

    LookAndFeelTheme(final String name, final Class<? extends LookAndFeel> type) {
        this.name = name;
        this.className = type.getName();
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    /** Position in the theme list. */
    public int getIndex() {
        return ordinal();
    }

    /** The theme at a position of the theme list, or null if no theme is there. */
    public static LookAndFeelTheme fromIndex(final int index) {
        final LookAndFeelTheme[] themes = values();
        return index >= 0 && index < themes.length ? themes[index] : null;
    }
}

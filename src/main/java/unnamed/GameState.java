package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The state patch renders start from: the display mode, the sample images and the profiles applied to the modes. */
public final class GameState {

    private static final GameState INSTANCE = new GameState();

    /** Whether the view's settings are fixed: the X range of the profiles cannot be changed then. */
    public static boolean readOnly;

    private final List<File> samples = new ArrayList<>();
    private boolean simpleMode;
    private volatile boolean reverting;
    /** The profile as it was saved before the last one was applied; null once reverted. */
    private RenderProfile replaced;

    private GameState() {
        refresh();
    }

    public static GameState getInstance() {
        return INSTANCE;
    }

    /** The text that tells how renders look in the display mode; none without a mode. */
    public static String describe(final Display display) {
        return display == null ? null : Messages.get("patchMode.display." + display.name());
    }

    /** The display mode of still images at the current quality; none while no quality is set. */
    public Display getCurrentDisplay() {
        final PerformanceTier quality = Flag2.getQuality();
        return quality == null ? null : quality.getBaseDisplay();
    }

    /** Lists the sample images again: the files in the samples folder of the program's home folder. */
    public synchronized void refresh() {
        samples.clear();
        final File[] files = PathResolver.getInstance().getHomeDirectory().resolve("samples").toFile().listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            samples.addAll(Arrays.asList(files));
        }
    }

    /** The first samples the filter accepts (all when there is no filter), at most maxCount. */
    public synchronized List<File> findSamples(final FileFilter filter, final float maxCount) {
        final List<File> found = new ArrayList<>();
        for (final File sample : samples) {
            if (found.size() >= maxCount) {
                break;
            }
            if (filter == null || filter.accept(sample)) {
                found.add(sample);
            }
        }
        return found;
    }

    /** Whether renders use the simple mode. */
    public boolean isSimpleMode() {
        return simpleMode;
    }

    /** Saves the profile as the one its mode renders with; the profile it replaces can be put back by {@link #revert()}. */
    public synchronized void applyProfile(final RenderProfile profile, final boolean simpleMode) {
        replaced = new RenderProfile(profile.getFile());
        profile.save();
        this.simpleMode = simpleMode;
    }

    /** Puts back the profile that the last applied one replaced. */
    public synchronized void revert() {
        reverting = true;
        try {
            if (replaced != null) {
                replaced.save();
                replaced = null;
            }
        } finally {
            reverting = false;
        }
    }

    /** Whether a revert is running. */
    public boolean isReverting() {
        return reverting;
    }
}

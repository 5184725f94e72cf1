package unnamed;

/** Keeps the preset the settings were last loaded with. */
public class PresetTracker {

    private ColorPreset preset;

    public void setPreset(final ColorPreset preset) {
        this.preset = preset;
    }
}

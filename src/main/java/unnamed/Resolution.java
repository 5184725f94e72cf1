package unnamed;

/** The resolution a panorama layer is rendered at. */
public enum Resolution {
    _2K,
    UHD;

    /** The image height of the resolution; UHD images keep their own size. */
    public int getHeight() {
        return this == _2K ? 1024 : 2160;
    }

    /** The name shown for the resolution. */
    public String getLabel() {
        return name().replace("_", "");
    }

    /** The names shown for the resolutions, in their order. */
    public static String[] labels() {
        final Resolution[] values = values();
        final String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = values[i].getLabel();
        }
        return labels;
    }
}

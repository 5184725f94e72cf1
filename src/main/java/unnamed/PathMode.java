package unnamed;

/** Where a PathChooserPanel's path comes from: the application folder, the project folder or a path the user chose. */
public enum PathMode {
    APPLICATION,
    PROJECT,
    CUSTOM
}

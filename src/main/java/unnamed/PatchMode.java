package unnamed;

/** How patches are drawn into the renders of a scan; each mode renders with its own {@link RenderProfile}. */
public enum PatchMode {
    DISABLED,
    VIRTUAL,
    DEMO_PATCH,
    DEMO_HQ_FLATTEN,
    AUGMENT;

    /** The mode's name as shown to the user. */
    public String getDisplayName() {
        return Messages.get("patchMode." + name());
    }
}

package unnamed;

/** What the program's version fixes. */
public final class VersionConfig {

    private VersionConfig() {
    }

    /** Obfuscator flag: no render mode is forced (null), so the current curves apply. */
    public static RenderMode getRenderMode() {
        return null;
    }
}

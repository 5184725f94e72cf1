package unnamed;

import java.io.File;

/** A project's stored settings: its backup file, whether it is read-only, and its address parts (scheme, domain, prefix). */
public class ProjectSettings {

    private File backupFile;
    private boolean readOnly;
    private String scheme;
    private String domain;
    private String prefix;

    public File getBackupFile() {
        return backupFile;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String getScheme() {
        return scheme;
    }

    public String getDomain() {
        return domain;
    }

    public String getPrefix() {
        return prefix;
    }
}

package unnamed;

/** The folders a project uses, each below the project folder. */
public enum PathKind {
    /** The default folder of the survey data (where a project keeps its data unless another is chosen). */
    MY_SURVEY("survey");

    private final String folderName;

    PathKind(final String folderName) {
        this.folderName = folderName;
    }

    /** The folder's name below the project folder. */
    public String getFolderName() {
        return folderName;
    }
}

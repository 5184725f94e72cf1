package unnamed;

/** Checks a project before reports are made from it. */
public final class ReportLauncher {

    private ReportLauncher() {
    }

    /** Whether the project's folder holds its project file, plain or secured. */
    public static boolean check(final ExportContext project) {
        return project.getPath() != null
                && (Context5.getPlainFile(project, project.isSite()).isFile() || Context5.getSecuredFile(project).isFile());
    }
}

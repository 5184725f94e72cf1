package unnamed;

/** Takes a state of the project into the import dialog's table as an item to import. */
public final class ItemImporter {

    private ItemImporter() {
    }

    /**
     * Submits the document: writes the submission file with the name, version, comment and status into the folder and
     * gives the document the file and status; FILEOK, or FAILED with the reason in the result's reporter.
     */
    public static SubmissionResult importItem(final SubmissionDialog dialog, final AppState2 document,
            final PathResolver session, final String name, final java.nio.file.Path folder, final String version,
            final String description, final String comment, final SubmissionFile file, final boolean pending,
            final String status) {
        file.setName(name);
        file.setVersion(version);
        file.setComment(comment);
        file.setStatus(status);
        file.setModifiedBy(session.getUserName());
        try {
            file.save();
        } catch (final java.io.IOException e) {
            final SubmissionResult failed = new SubmissionResult(SubmissionStatus.FAILED);
            failed.getReporter().error(Log.stackTrace(e));
            return failed;
        }
        document.setProperty(Key.FILE_PATH, file.getPath().toString(), false);
        document.setProperty(Key.VERSION, version, false);
        document.setProperty(Key.STATUS, status, true);
        return new SubmissionResult(SubmissionStatus.FILEOK);
    }

    public static void importItem(final ImportDialog dialog, final AppState2 item, final Settings settings,
            final AppContext2 host) {
        dialog.getController().addItem(item.getName(), settings.getUserFilter());
    }
}

package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.NonNull;
import annotations.Nullable2;

import org.jogamp.vecmath.Matrix4d;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

public class ExportUtils {

    /** The kind of file documents are submitted in. */
    static final SubmissionFile.Kind SUBMISSION = SubmissionFile.Kind.SUBMISSION;

    /**
     * Exports the file through a save dialog and records the outcome in a log entry.
     */
    public static boolean exportToFile(@NonNull ExportFormat format, @NonNull DbSettings file,
                                       @NonNull Messages bundle) {
        LogEntry exportInfo = LogEntry.start("", bundle.toString(), null);
        boolean success = exportWithSaveDialog(format, file, exportInfo);

        exportInfo.finish(success);
        return success;
    }

    /**
     * Asks for a target path with a save dialog and exports the file there.
     */
    public static boolean exportWithSaveDialog(@NonNull ExportFormat format, @NonNull DbSettings sfile,
                                               @NonNull LogEntry exportInfo) {
        ArrayList filters = new ArrayList<>();

        format.collectFilters(false, filters, new ArrayList<>());

        ExportContext io = sfile.getContext();
        String fileNameFromProjectFile = FileNames.defaultName(io, sfile.getName(), true);
        File defaultFolderPath = (io == null) ? null : SaveFolders.defaultFolder(io).toFile();
        FileSelection fileSelection = FileDialogs.show(DialogMode2.SAVE_ONE, defaultFolderPath,
                fileNameFromProjectFile, filters);

        if (!fileSelection.hasFiles()) {
            return false;
        }

        Path filePath = fileSelection.getFirstFile().toPath();
        boolean success = sfile.exportTo(format, filePath, exportInfo);

        SaveFolders.notifySaved(filePath, success, null, null);

        return success;
    }

    /**
     * Builds the transform for the given format; for MSZ the one stored with the imported files is used.
     */
    public static Matrix4d buildDocument(GroupItem format, @Nullable2 Path source,
                                                                Item projectFile, double version,
                                                                BaseDirectory codeGenerators) {
        Matrix4d mxslt = null;

        if (format == ExportFormat.MSZ && !ObjectUtils.isEmpty(source)) {
            ImportManifest manifest = ImportManifest.load(source, FileCategory.ImportedFiles);
            mxslt = (manifest == null) ? null : manifest.getTransform();
        }

        return TransformBuilder.build(version, mxslt, (projectFile == null) ? null :
                projectFile.getOptions(), (codeGenerators == null) ? null : codeGenerators.getEntries(false));
    }

}

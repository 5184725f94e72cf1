package unnamed;

import java.io.File;

/** An image import task: the page and file it imports and the progress it shows. */
public interface ArrayHelper {

    /**
     * Zero-based index of the page the import belongs to.
     */
    int getPageIndex();

    String getName();

    OutputTarget getOutputTarget();

    File getFile();

    ImageFormat getFormat();

    void setProgress(int progress);

    void setMessage(String message);
}

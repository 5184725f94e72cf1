/*
 * Passes an image reader's progress on to the tiler's progress. Each percentage the reader reports
 * becomes a part of what remains above the tiler's progress base, scaled by this listener's share.
 * Only image progress is acted on; every other reader event is received and ignored. The tiler and
 * context are held from construction and used on each report.
 */
package unnamed;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

/** Passes an image reader's progress on to the tiler's task, as a share of the reading step. */
public class ReadProgressListener implements IIOReadProgressListener {

    private final ImageTiler tiler;
    private final float share;
    private final LoadContext context;

    public ReadProgressListener(final ImageTiler tiler, final float share, final LoadContext context, final boolean trueStep,
            final ImageReader reader) {
        this.tiler = tiler;
        this.share = share;
        this.context = context;
    }

    @Override
    public void imageProgress(final ImageReader source, final float percentageDone) {
        // Example: progressBase 40, share 0.5 and percentageDone 60 give remaining 60, so 60 × 0.5
        // × 60 / 100 = 18 is passed along with the unchanged base of 40.
        final float remaining = 100f - tiler.progressBase;
        tiler.updateProgress(context, true, tiler.progressBase, remaining * share * percentageDone / 100f, null);
    }

    @Override
    public void sequenceStarted(final ImageReader source, final int minIndex) {
    }

    @Override
    public void sequenceComplete(final ImageReader source) {
    }

    @Override
    public void imageStarted(final ImageReader source, final int imageIndex) {
    }

    @Override
    public void imageComplete(final ImageReader source) {
    }

    @Override
    public void thumbnailStarted(final ImageReader source, final int imageIndex, final int thumbnailIndex) {
    }

    @Override
    public void thumbnailProgress(final ImageReader source, final float percentageDone) {
    }

    @Override
    public void thumbnailComplete(final ImageReader source) {
    }

    @Override
    public void readAborted(final ImageReader source) {
    }
}

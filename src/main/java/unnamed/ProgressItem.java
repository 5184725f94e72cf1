package unnamed;

/** A task shown with its progress (in percent). */
public class ProgressItem {

    private Float progress;

    public void setProgress(final Float progress) {
        this.progress = progress;
    }
}

package unnamed;

/** How a detection in the scans stands: its stage, its status, and once done what it found (length, segments, item). */
public class StageProgressMessage {

    private ProcessingStage stage;
    private Status status;
    private double sampleValue;
    private int count;
    private Item2 result;

    public void setStage(final ProcessingStage stage) {
        this.stage = stage;
    }

    public void setStatus(final Status status) {
        this.status = status;
    }

    public void setSampleValue(final double sampleValue) {
        this.sampleValue = sampleValue;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setResult(final Item2 result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return status == Status.DONE_SUCCESS
                ? Messages.get("detect.progress.done", stage, result, sampleValue, count)
                : Messages.get("detect.progress." + (status == Status.ONGOING ? "ongoing" : "failed"), stage);
    }
}

package unnamed;

/** The states of a recording, as the recording dialog shows them. */
public enum RecordingState {
    /**
     * Declaration order fixes ordinal(): READY is 0, REINITIALIZING is 4.
     */
    READY,
    RECORDING,
    PAUSED,
    FINALIZING,
    REINITIALIZING
}

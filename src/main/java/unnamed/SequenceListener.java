package unnamed;

/** Told of the changes of a keyframe sequence in its dialog: its origin moved, its playback started, stopped... */
public interface SequenceListener extends java.util.EventListener {

    void sequenceChanged(SequenceEvent event);

    void sequenceStarted(SequenceEvent event);

    void sequenceStopped(SequenceEvent event);

    void sequencePaused(SequenceEvent event);

    void sequenceResumed(SequenceEvent event);

    void sequenceReset(SequenceEvent event);
}

package unnamed;

/** What a sequence of the keyframe editor moves: an object or the camera. */
public enum SequenceType {
    Sequenceur_Objet,
    Sequenceur_Camera
}

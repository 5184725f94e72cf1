package unnamed;

/** The six detail values of a keyframe (position x, y, z and rotation x, y, z). */
public class DetailValues {

    /** One detail value. */
    public static class Value {
        public float value;
    }

    public final Value first = new Value();
    public final Value second = new Value();
    public final Value third = new Value();
    public final Value fourth = new Value();
    public final Value fifth = new Value();
    public final Value sixth = new Value();
}

package unnamed;

/**
 * This class represents a simple context mechanism for cases when launching events or notifications are needed.
 */
public class Context {

    private Object first = null;
    private Object second = null;

    /**
     * Creates a context holding two objects.
     *
     * @param _second Object
     * @param _first Object
     */
    public Context(Object _second, Object _first) {
        super();
        second = _second;
        first = _first;
        if (Context.getValues() == null) {
            Session.report("");
        }
    }

    /**
     * Get the first object
     *
     * @return Object
     */
    public Object getFirst() {
        return first;
    }

    /**
     * Get the second object
     *
     * @return Object
     */
    public Object getSecond() {
        return second;
    }

    /**
     * Set the second object
     */
    public void setSecond(Object value) {
        second = value;
    }

    private static int[] values;

    static {
        if (getValues() == null) {
            setValues(new int[1]);
        }
    }

    /**
     * Set values
     *
     * @param value
     */
    public static void setValues(int[] value) {
        Context.values = value;
    }

    /**
     * Get values
     *
     * @return int[]
     */
    public static int[] getValues() {
        return values;
    }
}

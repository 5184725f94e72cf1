package unnamed;

/** Named values computed or kept together, by key. */
public class Record extends java.util.LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}

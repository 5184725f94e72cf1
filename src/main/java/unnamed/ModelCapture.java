package unnamed;

/** Makes the state a model node shows from its model, with the node's flags, unit factor and sequence. */
public interface ModelCapture {

    AppState2 capture(AppState2 model, boolean hidden, double unitFactor, long sequence, boolean locked,
            boolean expanded);
}

package unnamed;

/** A view of scene data, made the active one when it is the view shown. */
public class Bundle {

    private boolean active;

    /** Makes this the active view. */
    public void activate() {
        active = true;
    }

    /** The selections carried (after {@link #seal()}: those of the added bundles too). */
    private final java.util.List<SelectionTransferable> transferables = new java.util.ArrayList<>();
    private final java.util.List<Bundle> bundles = new java.util.ArrayList<>();

    public void add(final SelectionTransferable transferable) {
        transferables.add(transferable);
    }

    public void add(final Bundle bundle) {
        bundles.add(bundle);
    }

    /** Completes the bundle: takes in the selections of the added bundles, depth first. */
    public void seal() {
        for (final Bundle bundle : bundles) {
            bundle.seal();
            transferables.addAll(bundle.transferables);
        }
        bundles.clear();
    }

    public java.util.List<SelectionTransferable> getTransferables() {
        return java.util.Collections.unmodifiableList(transferables);
    }
}

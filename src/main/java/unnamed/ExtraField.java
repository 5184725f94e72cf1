package unnamed;

/** Further editable properties of an arc shape beyond the common fields (the first commit names none). */
public enum ExtraField implements Binding2 {
    ;

    @Override
    public Context3 getContext() {
        return null;
    }
}

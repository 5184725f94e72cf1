package unnamed;

/** How the licence is to be activated in the connect dialog: by a licence key, or from a licence server. */
public enum Mode {
    ENTER_KEY,
    QUERY_SERVER;

    @Override
    public String toString() {
        return Messages.get("connect.mode." + name().toLowerCase());
    }
}

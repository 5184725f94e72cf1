package unnamed;

/** The values of a check row ({@link CheckRow}): whether it is checked and overridden, and its x, y, z values. */
public class CheckState {
    public String name;
    public boolean checked;
    public boolean overridden;
    public float x;
    public float y;
    public float z;

    public void set(final String name, final boolean checked, final boolean overridden, final float x, final float y,
            final float z) {
        this.name = name;
        this.checked = checked;
        this.overridden = overridden;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

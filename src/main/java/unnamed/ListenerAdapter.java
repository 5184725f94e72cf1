package unnamed;

/**
 * An adapter with empty implementations of the <code>ConfigListener</code> methods, except <code>onSave</code>.
 */
public abstract class ListenerAdapter implements ConfigListener {

    @Override
    public void onLoad(ConfigEvent evt) {}

    @Override
    public void onChange(ConfigEvent evt) {}

    @Override
    public void onReset(ConfigEvent evt) {}

    @Override
    public void onUpdate(ConfigEvent evt) {}

    @Override
    public void onClose(ConfigEvent evt) {}
}

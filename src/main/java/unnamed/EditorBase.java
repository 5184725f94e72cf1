package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/** An editor of one value of a {@link ValueOwner}: shows the model's value in its component and commits edits to it. */
public abstract class EditorBase<T> extends Editor {

    protected final ValueOwner model;

    /** The component dragging on which changes the value; none unless a subclass sets it. */
    protected JComponent inputComponent;

    /** The component shown while the value is read-only. */
    protected JComponent readOnlyComponent;

    protected EditorBase(final ValueOwner model) {
        this.model = model;
    }

    protected ValueOwner getModel() {
        return model;
    }

    /** The model's value as this editor shows it. */
    protected abstract T readValue();

    /** Shows a value in the editor's component. */
    protected abstract void setValue(T v);

    public abstract JComponent getComponent();

    /** The value in the editor's component. */
    public abstract T getEditorValue();

    protected Object getModelValue() {
        return model.getValue();
    }

    /** The model's value. */
    public T get() {
        return readValue();
    }

    /** Shows the value in the editor. */
    public void accept(final T v) {
        setValue(v);
    }

    /** Stores the value in the model. */
    protected void commitValue(final T v) {
        model.update(this, v, true);
    }

    /** Stores the value in the editor's component in the model. */
    protected void commitEditorValue() {
        commitValue(getEditorValue());
    }

    /** Shows the model's state again: its value and whether it may be edited. */
    protected void updateEditor(final Update u) {
        getComponent().setEnabled(getAccessMode() == AccessMode.ENABLED);
    }

    /** Tells the scene while the component has the focus. */
    protected void registerComponent(final JComponent component) {
        focusTarget = component;
        component.addFocusListener(new FocusForwarder(this));
    }

    public String getToolTipText() {
        return model.getToolTipText();
    }

    public AccessMode getAccessMode() {
        return model.getAccessMode();
    }

    public String getLabel() {
        return model.getLabel();
    }

    /** The component that shows the value. */
    public JComponent getDisplayComponent() {
        return getComponent();
    }

    /** The actions of the editor's context menu. */
    public List<ActionNode> getActions() {
        return new ArrayList<>();
    }

    /** Runs one of the model's actions. */
    protected void runAction(final int action) {
        model.runAction(action);
    }
}

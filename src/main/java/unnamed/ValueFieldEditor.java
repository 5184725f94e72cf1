package unnamed;

import java.awt.Font;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class ValueFieldEditor extends EditorBase<Quantity<Axis>> {
	private ValueField editor;

	public Dimension2 getFormatter() {
		return getModel().getDimension();
	}

	public Unit getContext() {
		return getModel().getUnit();
	}

	public ValueFieldEditor(final ValueOwner owner) {
		super(owner);
	}

	@Override
	protected Quantity<Axis> readValue() {
		final Object o = getModelValue();
		final Quantity<Axis> q = Quantity.valueOf(o);
		if (q == null) {
			Log.logger.error(lookupStrings[0] + getLabel() + lookupStrings[3] + o);
		}

		return q;
	}

	@Override
	protected void setValue(final Quantity<Axis> v) {
		if (editor != null) {
			editor.setValue(v);
		}
	}

	void selectAll2() {
		if (editor != null) {
			editor.getEditor().selectAll();
		}
	}

	public void flush() {
		editor.commitText();
	}

	public void commitIfValid(final Quantity<Axis> q) {
		if (q.isValidFor(getFormatter())) {
			commitValue(q);
		}
	}

	@Override
	protected ValueOwner getModel() {
		return (ValueOwner) model;
	}

	private void updateMouseHandler(final boolean enabled) {
		if (inputComponent == null) {
			return;
		}

		if (enabled) {
			if (mouseHandler != null) {
				return;
			}

			mouseHandler = new ValueDragHandler(editor, inputComponent);
			inputComponent.addMouseListener(mouseHandler);
			inputComponent.addMouseMotionListener(mouseHandler);
		} else {
			if (mouseHandler == null) {
				return;
			}

			inputComponent.removeMouseListener(mouseHandler);
			inputComponent.removeMouseMotionListener(mouseHandler);
			mouseHandler = null;
		}
	}

	private ValueDragHandler mouseHandler = null;

	@Override
	public JComponent getComponent() {
		final AccessMode mode = getAccessMode();
		final boolean disabled = mode == AccessMode.READ_ONLY;
		if (readOnlyComponent == null && disabled) {
			final JTextField field = new JTextField();
			getModel().options.configure(field);
			field.setEditable(false);
			readOnlyComponent = field;
			registerComponent(readOnlyComponent);
		}

		if (editor == null) {
			editor =
			 new ValueField(getContext(), getModel().options, this::readValue, this::commitIfValid);
			if (mode == AccessMode.ENABLED) {
				updateMouseHandler(true);
			}

			editor.setEnabled(getAccessMode() == AccessMode.ENABLED && getModel().options.accessMode == AccessMode.ENABLED);
		}

		return disabled ? readOnlyComponent : editor;
	}

	@Override
	@Deprecated
	protected void updateEditor(final Update u) {
		super.updateEditor(u);
		final AccessMode mode = getAccessMode();
		if (mode != AccessMode.READ_ONLY) {
			editor.refresh();
			updateMouseHandler(mode == AccessMode.ENABLED);
		} else if (readOnlyComponent != null) {
			final Quantity<Axis> q = get();
			final String text = q == null ? lookupStrings[2] : q.format();
			((JTextField) readOnlyComponent).setText(text);
			updateMouseHandler(false);
		}
	}

	public void setEditorFont(final Font font) {
		getDisplayComponent().setFont(font);
	}

//@formatter:off
	private static final String[] lookupStrings;

	static {
		final String[] strings = new String[5];
		int index = 0;
		String data = ".P4m'MD\u001e\u0011\u0006\u001bP6{'\u0001\u0001U\u0011XX+8,\u0002\u000b\u0009D9v6\u0004_\u0001\u000bx";
		int dataLength = data.length();
		int chunkLength = 9;
		int position = -1;
		int key = 118;
		boolean secondPart = false;
		while (true) {
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ key ^ (j % 7 == 0 ? 14 : j % 7 == 1 ? 71 : j % 7 == 2 ? 46 : j % 7 == 3 ? 110 : j % 7 == 4 ? 52 : j % 7 == 5 ? 27 : 93));
				j++;
			} while (j < chars.length);
			strings[index++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "%{\u001fF\u000c\u0000i6v\u0017v\r/t<h]P\u0006(t6b\u0007~\u000c(u}h\u0016@\u000c2T<^\u0016U\u00083l'";
			dataLength = data.length();
			chunkLength = 43;
			position = -1;
			key = 93;
			secondPart = true;
		}
		lookupStrings = strings;
	}
//@formatter:on

	@Override
	public Quantity<Axis> getEditorValue() {
		return editor.getQuantity();
	}

	@Override
	public List<ActionNode> getActions() {
		final List<ActionNode> actions = super.getActions();

		final MenuEntry action = new MenuEntry(
		 //@formatter:off
    new Messages(lookupStrings[4],
    getModel().getDefinition().getName()), true, lookupStrings[1],
    //@formatter:on
		 () -> runAction(1));
		actions.add(action);

		return actions;
	}
}

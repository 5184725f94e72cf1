package unnamed;

import java.io.Serializable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

import org.jdesktop.swingx.renderer.DefaultListRenderer;
import org.jdesktop.swingx.renderer.StringValue;

public class ComboBoxEditor<T> extends EditorBase<T> {
	@Override
	protected void setValue(final T v) {
		updateEditor(null);
	}

	@Override
	protected T readValue() {
		return (T) super.getModelValue();
	}

	@Override
	protected OptionModel<T> getModel() {
		return (OptionModel<T>) super.getModel();
	}

	@Override
	protected void updateEditor(final Update u) {
		final T[] oa = getModel().getOptions();
		final JComboBox<T> cb = getComponent();
		cb.setModel(new DefaultComboBoxModel<T>(oa));
		if (0 < oa.length && oa.length < 200 && oa[0] instanceof AppState2) {
			// short lists of AppState2 items get the item renderer
			final ListCellRenderer p = new ItemCellRenderer(this, true);
			cb.setRenderer(p);
			cb.setSelectedItem(get());
		} else {
			cb.setRenderer(new DefaultListRenderer((StringValue & Serializable) (nv) -> {
				return getModel().toText((T) nv);
			}));
			cb.setSelectedItem(get());
		}

		super.updateEditor(u);
	}

	private JComboBox<T> combo;

	@Override
	public JComboBox<T> getComponent() {
		if (combo == null) {
			combo = new JComboBox<T>();
			combo.setToolTipText(getToolTipText());
			combo.addActionListener(evt -> {
				if (evt.getSource() == combo) {
					commitEditorValue();
				}
			});

			if (getAccessMode() != AccessMode.ENABLED) {
				combo.setEnabled(false);
			}

			registerComponent(combo);
		}

		return combo;
	}

	@Override
	public T getEditorValue() {
		return (T) getComponent().getSelectedItem();
	}

	private static final String[] lookupStrings;

	static {
		final String[] strings = new String[7];
		int index = 0;
		String data = ";}{*\u000egK:\u0008;}{*\u000egK:\u0008;}{*\u000egK:\u0008;}{*\u000egK:\u0008;}{*\u000egK:\u0008;}{*\u000egK:";
		int dataLength = data.length();
		int chunkLength = 8;
		int position = -1;
		int key = 102;
		boolean secondPart = false;
		while (true) {
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ key ^ (j % 7 == 0 ? 117 : j % 7 == 1 ? 110 : j % 7 == 2 ? 115 : j % 7 == 3 ? 57 : j % 7 == 4 ? 27 : j % 7 == 5 ? 100 : 73));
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
			data = "@\u0006\u0000Qu\u001c0RS\u001aLo\nt\u001b\u0007\u001cMh\u001et\u0000\u0012\u001d\u0004h\u0016t\u001d\u0000\u000b\u0004o\u0017t\u000b\u001c\nA/";
			dataLength = data.length();
			chunkLength = 40;
			position = -1;
			key = 29;
			secondPart = true;
		}
		lookupStrings = strings;
	}

	public ComboBoxEditor(final OptionModel<T> owner) {
		super(owner);
	}
}

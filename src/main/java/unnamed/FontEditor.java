package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/** The text field of an editable {@link FontComboBox}: a typed family name selects that font. */
class FontEditor extends BasicComboBoxEditor {
	final FontComboBox owner;

	FontEditor(FontComboBox owner) {
		this.owner = owner;
	}

	@Override
	public Object getItem() {
		owner.selectFont(editor.getText());
		return owner.getSelectedItem();
	}
}

/*
 * Table cell editor for lengths: a metre-based value field stands in for the default text field,
 * cells are loaded as doubles and read back as Quantity objects, and editing stops only once a
 * non-NaN quantity is entered and committed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class LengthCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -226489301021264032L;
	/**
	 * fieldText is already set when this runs, because the static block at the end of the class
	 * runs before any instance exists.
	 */
	protected ValueFieldEditor valueModel = DocumentBinder.createValueField(Context3.LENGTH, LengthUnit.METRE, 0.0, fieldText, Messages.defaultText);

	public LengthCellEditor() {
		super(new JTextField());
		// getComponent is overridden, so this stores the value field's editor rather than the
		// JTextField passed to super.
		this.editorComponent = (JComponent)this.getComponent();
	}

	@Override
	public Object getCellEditorValue() {
		return valueModel.getEditorValue();
	}

	@Override
	public boolean stopCellEditing() {
		Object v=getCellEditorValue();
		Quantity qv = (Quantity) v;
		// A red border marks the rejected entry, and returning false keeps the cell in edit mode.
		if (qv==null || Double.isNaN(qv.getValue())) {
			this.valueModel.getComponent().setBorder(new LineBorder(Color.red));
			return false;
		}
		valueModel.accept(qv);
		valueModel.commitIfValid(qv);
		valueModel.getModel().update(null, qv, true);
		return super.stopCellEditing();
	}

	@Override 
	public Component getComponent() {
		return ((ValueField) valueModel.getComponent()).getEditor();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int row, int column) {
		Component ret=super.getTableCellEditorComponent(table, value, isSelected, row, column);
		String old=FormUtils.getContext();
		// The cell value must be a Double, and the cast unboxes it; for example, 2.5 becomes a 2.5
		// m quantity.
		Quantity q = new Quantity(LengthUnit.METRE, (double)value);
		valueModel.accept(q);
		((JComponent) ret).setBorder(new LineBorder(Color.BLACK));
		if (Session.current()!=null) FormUtils.setContext("");
		return ret;
	}
	private static final String fieldText;

	// decodes the stored string
	static {
		char[] chars = "V5)b2\u001b".toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 7) {
				case 0:
					mask = 58;
					break;
				case 1:
					mask = 112;
					break;
				case 2:
					mask = 103;
					break;
				case 3:
					mask = 37;
					break;
				case 4:
					mask = 102;
					break;
				case 5:
					mask = 83;
					break;
				default:
					mask = 36;
					break;
			}
			chars[n] = (char) (chars[n] ^ (32 ^ mask));
		}
		fieldText = new String(chars).intern();
	}
}

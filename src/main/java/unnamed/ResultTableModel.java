package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of the form's results table. */
class ResultTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	final FormPanel owner;

	/**
	 * Rows and column names go straight to DefaultTableModel; the owner is kept alongside.
	 */
	ResultTableModel(FormPanel owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.owner = owner;
	}
}

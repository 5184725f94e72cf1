/*
 * Presents a Catalog's item list to a Swing list, reading size and elements from the source on
 * every call.
 */
package unnamed;

import javax.swing.AbstractListModel;

class DelegatingListModel extends AbstractListModel {

	final  Catalog  source;

	DelegatingListModel(final Catalog source) {
		this.source = source;
	}

	@Override
	public int getSize() {
		return source.getItems().size();
	}

	@Override
	public Object getElementAt(int index) {
		return source.getItems().get(index);
	}


}

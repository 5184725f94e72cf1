/*
 * Extends BaseDirectory with lists of Node4 and ExportFormat2 entries and a refresh call.
 */
package unnamed;

import java.util.List;

public interface Container2 extends BaseDirectory {

	List<Node4> getNodes();
	List<ExportFormat2> getFeatures();
	void refresh();
}

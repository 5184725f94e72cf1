package unnamed;

import java.awt.Point;

import javax.swing.JFrame;

/** A frame whose view keeps its location across a re-layout (what LayoutBox asks of its owner). */
class ViewFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	boolean needsLayout;
	Point location;

	/** The view state of the frame: the frame itself. */
	static ViewFrame getView(ViewFrame frame) {
		return frame;
	}

	/** Remembers the frame's location. */
	void saveState() {
		location = getLocation();
	}

	/** Nothing beside the location to restore. */
	void restoreState() {
	}

	void applyLocation(Point point) {
		setLocation(point);
	}
}

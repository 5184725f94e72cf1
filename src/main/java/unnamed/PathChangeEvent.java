/*
 * Change event that carries, besides its source, the DesktopUtil values a selection held before
 * and after the change.
 */
package unnamed;

import javax.swing.event.ChangeEvent;

public class PathChangeEvent extends ChangeEvent {

	private static final long serialVersionUID = 6335272121504158369L;

	public final DesktopUtil newValue, oldValue;
	
	public PathChangeEvent(final Object source, final DesktopUtil oldValue_, final DesktopUtil newValue_) {
		super(source);
		this.newValue=newValue_;
		this.oldValue=oldValue_;
	}

}

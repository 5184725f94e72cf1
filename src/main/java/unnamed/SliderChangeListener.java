/*
 * Moves of the slider make the owner's node sample at a time derived from the slider value.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {

	final Slider owner;
	private final long initialValue;

	SliderChangeListener(Slider node, long initialMillis) {
		owner = node;
		initialValue = initialMillis;
	}

	@Override
	public void stateChanged(final ChangeEvent e) {
		JSlider slider = (JSlider) e.getSource();
		int value = slider.getValue();
		// Value 3 with initial value 500 samples at 3500; the long multiply avoids int overflow.
		owner.node.sampleAt(0, (value * 1000L) + initialValue, null, false);
	}
}

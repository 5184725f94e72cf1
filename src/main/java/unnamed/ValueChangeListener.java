package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A curve slider of the live sliders window: its distance from the middle sets the track's offset along x, y or z,
 * its rotation (degrees) or its scale (percent), and the track's item is moved live.
 */
public class ValueChangeListener implements ChangeListener {

    private final Slider owner;
    private final int mid;
    private final CheckState curve;

    public ValueChangeListener(final Slider owner, final int mid, final CheckState curve) {
        this.owner = owner;
        this.mid = mid;
        this.curve = curve;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        final int delta = ((JSlider) e.getSource()).getValue() - mid;
        final CurveSet curves = owner.node.getCurves();
        if (curve == curves.first) {
            owner.position.x = delta;
        } else if (curve == curves.second) {
            owner.position.y = delta;
        } else if (curve == curves.third) {
            owner.position.z = delta;
        } else if (curve == curves.fourth) {
            owner.angle = Math.toRadians(delta);
        } else if (curve == curves.fifth) {
            owner.scale = delta;
        } else {
            owner.timeValue = delta;
        }
        owner.updateTransform(true, true);
    }
}

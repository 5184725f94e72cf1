package unnamed;

import java.util.function.IntFunction;

import javax.swing.JSlider;

/** Sets sliders up so that they show their value. */
public final class SliderSupport {

    private SliderSupport() {
    }

    /** Shows the slider's value as its tool tip. */
    public static void installSliderUi(final JSlider slider) {
        installFormattedSliderUi(slider, String::valueOf);
    }

    /** Shows the slider's value, written by the format, as its tool tip. */
    public static void installFormattedSliderUi(final JSlider slider, final IntFunction<String> format) {
        slider.setToolTipText(format.apply(slider.getValue()));
        slider.addChangeListener(e -> slider.setToolTipText(format.apply(slider.getValue())));
    }
}

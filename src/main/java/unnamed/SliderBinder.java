package unnamed;

import java.util.Hashtable;
import java.util.function.IntFunction;

import javax.swing.JLabel;
import javax.swing.JSlider;

/** Slider helpers. */
public final class SliderBinder {

    private SliderBinder() {
    }

    /** Labels the slider's ends with its minimum and maximum, formatted by the function. */
    public static void setLabelFormat(final JSlider slider, final IntFunction<String> format) {
        final Hashtable<Integer, JLabel> labels = new Hashtable<>();
        labels.put(slider.getMinimum(), new JLabel(format.apply(slider.getMinimum())));
        labels.put(slider.getMaximum(), new JLabel(format.apply(slider.getMaximum())));
        slider.setLabelTable(labels);
        slider.setPaintLabels(true);
    }
}

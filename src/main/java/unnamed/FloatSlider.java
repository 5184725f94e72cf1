package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

/** A slider over decimal values from a minimum to a maximum in fixed steps: its int value counts the steps. */
public class FloatSlider extends JSlider {

    private static final long serialVersionUID = 1L;

    private final double min;
    private final double step;

    public FloatSlider(final double min, final double max, final double step) {
        super(0, (int) Math.round((max - min) / step));
        this.min = min;
        this.step = step;
    }

    /** The decimal value the slider stands at. */
    public double getScaledValue() {
        return scaledValueMapper().apply(getValue());
    }

    /** Moves the slider to the step nearest the decimal value. */
    public void setScaledValue(final double value) {
        setValue((int) Math.round((value - min) / step));
    }

    /** Maps a step count of this slider to its decimal value. */
    public Function<Integer, Double> scaledValueMapper() {
        return steps -> min + steps * step;
    }
}

package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/** A captioned slider that shows its value and tells its value listeners when the user moves it. */
public class SliderField extends JPanel {

    private static final long serialVersionUID = 1L;
    private final JSlider slider;
    private final JLabel valueLabel;
    private boolean settingValue;

    /** A slider from min to max set to value, captioned with text. */
    public SliderField(final String text, final int min, final int max, final int value) {
        super(new BorderLayout(5, 0));
        slider = new JSlider(min, max, value);
        valueLabel = new JLabel(String.valueOf(value));
        add(new JLabel(text), BorderLayout.NORTH);
        add(slider, BorderLayout.CENTER);
        add(valueLabel, BorderLayout.EAST);
        slider.addChangeListener(e -> {
            valueLabel.setText(String.valueOf(slider.getValue()));
            if (!settingValue) {
                final ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
                for (final ActionListener listener : listenerList.getListeners(ActionListener.class)) {
                    listener.actionPerformed(event);
                }
            }
        });
    }

    /** A slider over the labels (its value is the chosen label's index) set to value, captioned with text. */
    public SliderField(final String text, final String[] labels, final int value) {
        this(text, 0, labels.length - 1, value);
        final java.util.Hashtable<Integer, JLabel> table = new java.util.Hashtable<>();
        for (int i = 0; i < labels.length; i++) {
            table.put(i, new JLabel(labels[i]));
        }
        slider.setLabelTable(table);
        slider.setPaintLabels(true);
        slider.setMinorTickSpacing(1);
        slider.setSnapToTicks(true);
    }

    /** Sets the slider's least value. */
    public void setMinimum(final int min) {
        slider.setMinimum(min);
    }

    /** Sets the slider's greatest value. */
    public void setMaximum(final int max) {
        slider.setMaximum(max);
    }

    /** The slider's value. */
    public Integer getSliderValue() {
        return slider.getValue();
    }

    /** Sets the slider's value without telling the value listeners. */
    public void setSliderValue(final int value) {
        settingValue = true;
        try {
            slider.setValue(value);
        } finally {
            settingValue = false;
        }
    }

    /** Adds a listener told each time the user changes the value. */
    public void addValueListener(final ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }

    /** Enables or disables the caption, slider and value. */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        DocumentBinder.setEnabledAll(this, enabled);
    }
}

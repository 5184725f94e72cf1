package unnamed;

import javax.swing.SpinnerNumberModel;

/** The hour spinner of a date and time dialog: 0 to 23. */
public class HourSpinnerModel extends SpinnerNumberModel {

    private static final long serialVersionUID = 1L;

    public HourSpinnerModel(final DateTimeDialog dialog, final int value) {
        super(value, 0, 23, 1);
    }
}

package unnamed;

import javax.swing.SpinnerNumberModel;

/** The minute spinner of a date and time dialog: 0 to 59. */
public class MinuteSpinnerModel extends SpinnerNumberModel {

    private static final long serialVersionUID = 1L;

    public MinuteSpinnerModel(final DateTimeDialog dialog, final int value) {
        super(value, 0, 59, 1);
    }
}

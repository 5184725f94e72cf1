package unnamed;

import javax.swing.SpinnerNumberModel;

/** The second spinner of a date and time dialog: 0 to 59. */
public class SecondSpinnerModel extends SpinnerNumberModel {

    private static final long serialVersionUID = 1L;

    public SecondSpinnerModel(final DateTimeDialog dialog, final int value) {
        super(value, 0, 59, 1);
    }
}

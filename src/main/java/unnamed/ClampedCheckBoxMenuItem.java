package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class ClampedCheckBoxMenuItem extends JCheckBoxMenuItem {
   
	private static final long serialVersionUID = 1L;

	/*
     * Primary constructor. Calls to super().
     */
    public ClampedCheckBoxMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * Overrides super.getPreferredSize(). Keeps the preferred size between
     * getMinimumSize and getMaximumSize.
     * 
     * @return the clamped preferred size
     * 
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();

        Dimension min = getMinimumSize();
        Dimension max = getMaximumSize();

        /* clamp between the minimum and the maximum */
        d.width = Math.min(Math.max(d.width, min.width), max.width);
        d.height = Math.min(Math.max(d.height, min.height), max.height);

        return d;
    }

}

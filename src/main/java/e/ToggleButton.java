package e;

import java.awt.Color;

import unnamed.EventType;
import unnamed.Messages;

/** A button that opens and closes something: its icon, its icon while open, and its icon when hovered. */
public class ToggleButton extends ToolButton {

    private boolean open;
    private final Image2 closedIcon;
    private final Image2 openIcon;

    public ToggleButton(final Image2 icon, final Image2 openIcon, final Image2 hoverIcon, final Color color,
            final Messages tooltip, final EventType... events) {
        super(icon, hoverIcon, color, tooltip, events);
        this.closedIcon = icon;
        this.openIcon = openIcon;
    }

    /** A click also switches the button between open and closed. */
    @Override
    void run(final java.awt.Point point) {
        open = !open;
        this.icon = open ? openIcon : closedIcon;
        super.run(point);
    }
}

package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point2i;

/**
 * A timeline of the keyframe editor: one row per sequence and, below it, one per track (headers left, time bars right,
 * on a time axis whose middle is the display time). A click selects a row; a right click opens its commands.
 */
public class TimelineView extends JPanel {

    private static final long serialVersionUID = 1L;
    private final MainWindow window;
    private final Group4 group;
    private final Calendar calendar = Calendar.getInstance();
    private final ViewState viewState = new ViewState();
    private final TimelineSelection selection = new TimelineSelection();
    private final Point2i mouse = new Point2i(-1, -1);
    private JScrollPane scrollPane;

    /** The timeline of the sequence, or of all the editor's sequences for null. */
    public TimelineView(final MainWindow window, final Group4 group) {
        this.window = window;
        this.group = group;
        setBackground(Color.WHITE);
        final MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseMoved(final MouseEvent e) {
                mouse.set(e.getX(), e.getY());
                repaint();
            }

            @Override
            public void mouseClicked(final MouseEvent e) {
                mouse.set(e.getX(), e.getY());
                final Entity row = getRowAt(e.getY());
                if (SwingUtilities.isRightMouseButton(e)) {
                    if (row != null) {
                        new ContextMenu(TimelineView.this, row, e.getX(), e.getY()).showMenu();
                    }
                    return;
                }
                selection.primary = e.getID();
                selection.secondary = e.getClickCount();
                selection.node = row;
                repaint();
            }
        };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
        refresh();
    }

    /** The rows: each sequence, then its tracks. */
    public ArrayList<Entity> getRows() {
        final ArrayList<Entity> rows = new ArrayList<>();
        final ArrayList<Group4> groups = new ArrayList<>();
        if (group != null) {
            groups.add(group);
        } else {
            groups.addAll(window.getEntryGroups());
        }
        for (final Group4 sequence : groups) {
            rows.add(sequence);
            rows.addAll(sequence.getChildren());
        }
        return rows;
    }

    /** The row at the y, or null. */
    public Entity getRowAt(final int y) {
        for (final Entity row : getRows()) {
            if (y >= row.getTop() && y < row.getTop() + row.getViewMetrics().rowHeight) {
                return row;
            }
        }
        return null;
    }

    /** Lays the rows out again and draws them. */
    public void refresh() {
        final Dimension size = new Dimension(Math.max(getWidth(), 600), getContentHeight());
        setPreferredSize(size);
        revalidate();
        repaint();
    }

    /** The height of the rows and the time ruler. */
    public int getContentHeight() {
        int height = LayoutConstants.topOffset;
        for (final Entity row : getRows()) {
            height += row.getViewMetrics().rowHeight;
        }
        return height;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2d = (Graphics2D) g;
        final ArrayList<Entity> rows = getRows();
        int y = LayoutConstants.topOffset;
        for (final Entity row : rows) {
            row.setVisible(y);
            y += row.getViewMetrics().rowHeight;
        }
        viewState.height = getHeight();
        selection.hoverNode = null;
        for (final boolean pass2 : new boolean[] {false, true}) {
            for (final Entity row : rows) {
                row.drawHeader(pass2, mouse, g2d, calendar, viewState, selection, getWidth());
                row.drawTrack(pass2, mouse, g2d, calendar, viewState, selection, getWidth());
            }
        }
        selection.primary = 0;
        final Entity selected = selection.node;
        if (selected != null) {
            g2d.setColor(Color.ORANGE);
            g2d.drawRect(0, selected.getTop(), getWidth() - 1, selected.getViewMetrics().rowHeight - 1);
        }
        g2d.setColor(Color.GRAY);
        g2d.drawString(DateUtil.format(calendar.getTime(), "dd.MM.yyyy HH:mm:ss"),
                rows.isEmpty() ? 4 : rows.get(0).getViewMetrics().originX + 4, LayoutConstants.topOffset - 10);
    }

    /** The display time: the time in the middle of the time axis. */
    public Calendar getCalendar() {
        return calendar;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public TimelineSelection getSelection() {
        return selection;
    }

    /** Shows the time, the axis anchored to the unit, the view moved by the offset (pixels). */
    public void placeCalendar(final Calendar time, final String anchor, final int offset) {
        calendar.setTime(time.getTime());
        viewState.anchor = anchor;
        refresh();
    }

    public void setScrollPane(final JScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }
}

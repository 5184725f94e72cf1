/*
 * Builds a tool palette of three drop-down toolbars, each filled from its own fresh list, then
 * attaches an addon and, when flag values exist, sends a session report. The constructor runs the
 * build right after the base panel is set up. Each tool item is constructed with the icon size and
 * its group's list; the created objects are not kept here, so the list is the only link to them.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * Tools panel.
 *
 */
public class ToolPalettePanel extends BasePanel {
  private static final long serialVersionUID = 1L;

  public ToolPalettePanel(AppContext5 app, int titleRes) {
    super(app, titleRes);
    buildControls();
  }

  @Override
  public final boolean buildControls() {
    String[] flags = getFlagValues();
    int size = getButtonSize();
    // Every button is 16 px wider and 8 px taller than the icon size, e.g. size 24 gives 40x32,
    // and all three toolbars share this size.
    Dimension buttonSize = new Dimension(size + 8 + 8, size + 8);

    ArrayList entities;
    {
      entities = new ArrayList<>();

      new SelectToolItem(size, entities);
      new MoveToolItem(size, entities);

      new LineToolItem(size, entities);
      new RectangleToolItem(size, entities);
      new CircleToolItem(size, entities);
      new PolygonToolItem(size, entities);

      add(new DropDownToolbar(entities, buttonSize));

    }

    {
      // A new list per block keeps each toolbar's items apart; reusing the previous list would
      // merge the groups.
      entities = new ArrayList<>();
      new TextToolItem(size, entities);
      new MeasureToolItem(size, entities);
      new AngleToolItem(size, entities);
      add(new DropDownToolbar(entities, buttonSize));
    }

    {
      entities = new ArrayList<>();
      new ZoomInToolItem(size, entities);
      new ZoomOutToolItem(size, entities);
      new ZoomFitToolItem(size, entities);
      new ZoomResetToolItem(size, entities);
      add(new DropDownToolbar(entities, buttonSize));
    }

    // Constructed with this panel and the size; the returned object is discarded.
    new ToolPanelAddon(this, size);

    // The report is sent only when getFlagValues returned a non-null array.
    if (flags != null) {
      Session.report(
        ""
      );
    }

    return true;
  }
}

package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import annotations.Nullable2;

import java.util.List;

import javax.swing.JRadioButton;

/**
 * Option selection panel.
 *
 */
public class OptionsPanel extends BasePanel {
  private static final long serialVersionUID = 1L;

  private JRadioButton speedRadio;
  private JRadioButton precisionRadio;
  private JRadioButton gridRadio;
  private JRadioButton snapRadio;

  private @Nullable2 JRadioButton rotateModeRadio;
  private @Nullable2 JRadioButton rotateButton;
  private @Nullable2 JRadioButton translateButton;
  private @Nullable2 ButtonPopup rotatePanel;
  private @Nullable2 ButtonPopup translatePanel;

  private static final String[] labels = initLabels();

  OptionsPanel(AppContext5 app, int titleRes) {
    super(app, titleRes);
    buildControls();
  }

  public @Nullable2 JRadioButton getRotateButton() {
    return rotateButton;
  }

  @Override
  public final boolean buildControls() {
    buildSpeedRadio();
    buildPrecisionRadio();
    buildGridRadio();
    buildSnapRadio();
    buildRotateModeRadio();
    buildRotatePanel();
    buildTranslatePanel();
    return true;
  }

  public void buildSpeedRadio() {
    if (ExportFormat2.TOUCH_SCREEN.isEnabled()) {
      speedRadio = null;
      return;
    }

    List entries = ButtonFactory.createIconList(new String[] {labels[30], labels[24], labels[6]});
    speedRadio =
      ButtonFactory.createIconRadio(
        Messages.defaultText,
        entries,
        getGroup(),
        null,
        null,
        new Messages(labels[15]),
        getButtonSize()
      );
    speedRadio.addActionListener(e -> handler.toggleSpeed());
    add(speedRadio);
  }

  public void buildPrecisionRadio() {
    if (ExportFormat2.TOUCH_SCREEN.isEnabled()) {
      precisionRadio = null;
      return;
    }

    List entries = ButtonFactory.createIconList(new String[] {labels[10], labels[21], labels[18]});
    precisionRadio =
      ButtonFactory.createIconRadio(
        Messages.defaultText,
        entries,
        getGroup(),
        null,
        null,
        new Messages(labels[11]),
        getButtonSize()
      );
    precisionRadio.addActionListener(e -> handler.togglePrecision());
    add(precisionRadio);
  }

  public void buildGridRadio() {
    if (!isAdvancedEnabled() || ExportFormat2.TOUCH_SCREEN.isEnabled()) {
      gridRadio = null;
      return;
    }

    List entries = ButtonFactory.createIconList(new String[] {
      labels[31], labels[27], labels[0], labels[29]
    });
    gridRadio =
      ButtonFactory.createIconRadio(
        Messages.defaultText,
        entries,
        getGroup(),
        null,
        null,
        new Messages(labels[20]),
        getButtonSize()
      );
    gridRadio.addActionListener(e -> handler.toggleGrid());
    add(gridRadio);
  }

  public void buildSnapRadio() {
    if (!Scene.snapSupported || ExportFormat2.TOUCH_SCREEN.isEnabled()) {
      snapRadio = null;
      return;
    }

    List entries = ButtonFactory.createIconList(new String[] {
      labels[14], labels[28], labels[5], labels[16]
    });
    snapRadio =
      ButtonFactory.createIconRadio(
        Messages.defaultText,
        entries,
        getGroup(),
        null,
        null,
        new Messages(labels[23]),
        getButtonSize()
      );
    snapRadio.addActionListener(e -> handler.toggleSnap());
    snapRadio.setVisible(AppContext3.getInstance().isSnapAllowed());
    add(snapRadio);
  }

  public void buildRotateModeRadio() {
    if (getEditor().isSimpleMode() || ExportFormat2.TOUCH_SCREEN.isEnabled()) {
      rotateModeRadio = null;
      return;
    }

    List entries = ButtonFactory.createIconList(new String[] {labels[17], labels[8], labels[1]});
    rotateModeRadio =
      ButtonFactory.createIconRadio(
        Messages.defaultText,
        entries,
        getGroup(),
        null,
        null,
        new Messages(labels[9]),
        getButtonSize()
      );
    rotateModeRadio.addActionListener(e -> handler.toggleRotateMode());
    DimensionDrawer dimensionDrawer = DimensionDrawer.getInstance();
    rotateModeRadio.setSelected(dimensionDrawer.isEnabled());
    add(rotateModeRadio);
  }

  public void buildRotatePanel() {
    if (getEditor().isSimpleMode() || ExportFormat2.TOUCH_SCREEN.isEnabled()) {
      rotateButton = null;
      rotatePanel = null;
      return;
    }

    List entries = ButtonFactory.createIconList(new String[] {labels[26], labels[12], labels[25]});
    rotateButton =
      ButtonFactory.createIconRadio(
        Messages.defaultText,
        entries,
        getGroup(),
        null,
        null,
        new Messages(labels[13]),
        getButtonSize()
      );
    rotateButton.addActionListener(e -> handler.toggleRotate());
    rotatePanel = new ButtonPopup(getEditor(), labels[3]);
    rotatePanel.setVisible(false);
    add(rotateButton);
  }

  public void buildTranslatePanel() {
    if (getEditor().isSimpleMode() || ExportFormat2.TOUCH_SCREEN.isEnabled()) {
      translateButton = null;
      translatePanel = null;
      return;
    }

    List entries = ButtonFactory.createIconList(new String[] {labels[7], labels[19], labels[22]});
    translateButton =
      ButtonFactory.createIconRadio(
        Messages.defaultText,
        entries,
        getGroup(),
        null,
        null,
        new Messages(labels[4]),
        getButtonSize()
      );
    translateButton.addActionListener(e -> handler.toggleTranslate());
    translatePanel = new ButtonPopup(getEditor(), labels[2]);
    translatePanel.setVisible(false);
    add(translateButton);
  }

  private boolean isAdvancedEnabled() {
    return Scene.gridSupported && !ExportFormat2.TOUCH_SCREEN.isEnabled();
  }

  public void setOptionValue(boolean selected) {
    if (precisionRadio == null || !precisionRadio.isEnabled()) {
      return;
    }

    getEditor().setPrecisionMode(selected);
    refreshSelection(null);
  }

  private boolean areRotateButtonsPresent() {
    return rotateButton != null && translateButton != null;
  }

  public void refreshSelection(String dummy) {
    if (!getEditor().isInitialized()) {
      return;
    }

    DimensionDrawer dimensionDrawer = DimensionDrawer.getInstance();

    if (speedRadio != null) {
      speedRadio.setSelected(getEditor().isSpeedMode());
    }
    if (precisionRadio != null) {
      precisionRadio.setSelected(getEditor().isPrecisionMode());
      precisionRadio.setEnabled(getEditor().getContent().getItemCount() > 1);
    }
    if (gridRadio != null) {
      gridRadio.setSelected(getEditor().isGridVisible());
    }
    if (snapRadio != null) {
      snapRadio.setSelected(getEditor().isSnapEnabled());
    }
    if (rotateModeRadio != null) {
      rotateModeRadio.setSelected(dimensionDrawer.isEnabled());
    }
    updateTransformButtons();

    if (dummy == null) {
      return;
    }

    if (precisionRadio != null) {
      precisionRadio.setEnabled(!getEditor().isPrecisionLocked());
    }
  }

  public void updateTransformButtons() {
    boolean brokenSharing = getFlagValues() != null;

    if (!areRotateButtonsPresent()) {
      return;
    }

    DimensionDrawer dimensionDrawer = DimensionDrawer.getInstance();
    Node2 ref = Environment.getActiveNode();
    boolean committed = ref != null && !ref.isLocked();
    TransformMode[] modesAvailable = ref != null ? ref.getTransformModes() : new TransformMode[0];
    if (!committed || ObjectUtils.isEmpty(modesAvailable)) {
      rotateButton.setSelected(false);
      rotateButton.setEnabled(false);
      rotatePanel.setVisible(false);
      translateButton.setSelected(false);
      translateButton.setEnabled(false);
      translatePanel.setVisible(false);
      if (!brokenSharing) {
        return;
      }
    }

    for (TransformMode m : modesAvailable) {
      switch (m) {
        case TRANSLATE:
          rotateButton.setEnabled(true);
          break;
        case ROTATE:
          translateButton.setEnabled(true);
          if (brokenSharing) {
            rotateButton.setEnabled(true);
          }
          break;
        default:
          break;
      }
    }

    boolean showButton = false;
    boolean open = false;

    if (dimensionDrawer != null) {
      switch (dimensionDrawer.mode) {
        case TRANSLATE:
          open = committed;
          break;
        case ROTATE:
          showButton = committed;
          if (brokenSharing) {
            open = committed;
          }
          break;
        default:
          break;
      }
    }

    rotateButton.setSelected(open);
    if (open) {
      rotatePanel.attachTo(rotateButton);
    }
    rotatePanel.setVisible(open);

    translateButton.setSelected(showButton);
    if (showButton) {
      translatePanel.attachTo(translateButton);
    }
    translatePanel.setVisible(showButton);
  }

  private static String[] initLabels() {
    String[] result = new String[32];
    int count = 0;
    String source = "\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u0004\u0001J/\u0015\u0004\u0018P+\u001e\u0009\u0010[4\u000f_zL\u0007Q\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u0011\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u000f\u0010[4\u000f_|V\u0001^)\u001e\u001ca]\u0010\u0011\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1\u000e\u0010[4\u000f_~K\u0010\\4\u0008\u0018aW\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u0009\u0010[4\u000f_cV\u0003Z\u0011\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1\n\u0010[4\u000f_}I\u0010Z9\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u0011\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`\u0014\u001c\\2\u0015\u0002!\\\u0011V)\u0014\u0003!M\u001aP1$\u001e`";
    int sourceLength = source.length();
    int chunkLength = 20;
    int pos = -1;
    int key = 61;
    boolean secondPart = false;
    while (true) {
      String chunk = source.substring(++pos, pos + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: {
            mask = 72;
            break;
          }
          case 1: {
            mask = 2;
            break;
          }
          case 2: {
            mask = 96;
            break;
          }
          case 3: {
            mask = 70;
            break;
          }
          case 4: {
            mask = 76;
            break;
          }
          case 5: {
            mask = 51;
            break;
          }
          default: {
            mask = 4;
          }
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      result[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < sourceLength) {
        // each following chunk is prefixed by its length
        chunkLength = source.charAt(pos);
        continue;
      }
      if (secondPart) {
        return result;
      }
      source = "@\u000bd_\u000f9\u001bL\u000b\u0014L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000atN0\u0014L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000atN0\u0009@\u000bd_\u000f-\u0007D\u001f\u0014L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000atN0\u0014L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000atN0\u0011L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000a\u0014L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000atN0\u0014L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000atN0\u0014L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000atN0\u0011L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000a\u0011L\u000cbERq\u000cA\u0006yDSq\u001dJ\u0000a";
      sourceLength = source.length();
      chunkLength = 9;
      pos = -1;
      key = 109;
      secondPart = true;
    }
  }

}

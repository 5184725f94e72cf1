package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;
import net.miginfocom.swing.MigLayout;

public class Slider extends JFrame {
  private JPanel rootPanel;
  private JPanel mainPanel, actionPanel = null, sliderPanel, timePanel;
  Node3 target = null;
  Context7 game = null;
  SceneNode node = null;
  Vector3d position = new Vector3d();
  double offsetX = 0.0, offsetY = 0.0, offsetZ = 0.0;
  Vector3d pivot = MathUtil.defaultPivot();
  double angle = 0.0, rotation = 0.0, scale = 0.0, timeValue = 0.0;

  private JSlider firstSlider, secondSlider, thirdSlider, fourthSlider, fifthSlider, sixthSlider, timeSlider;

  public Slider(MainWindow mainFrame, SceneNode node) {
    if (node == null) return;
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    setBounds(100, 100, 700, 300);
    setPreferredSize(new Dimension(700,700));
    rootPanel = new JPanel();
    rootPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    setContentPane(rootPanel);
    rootPanel.setLayout(new MigLayout("", strings[31], strings[11]));
    setAlwaysOnTop(true);
    
    game = mainFrame.getController();
    this.node = node;
    target = this.node.getTarget();
    if (target == null) return;
    if (this.node == null) return;
    
    mainPanel = new JPanel();
    mainPanel.setLayout(new MigLayout("", strings[26], strings[0]));
    rootPanel.add(mainPanel, strings[14]);
    
    actionPanel = new JPanel();
    actionPanel.setLayout(new MigLayout("", strings[26], strings[21]));
    actionPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[16], TitledBorder.CENTER, TitledBorder.TOP, null, null));
    mainPanel.add(actionPanel, strings[14]);

    JLabel targetLabel = new JLabel(strings[6]);
    actionPanel.add(targetLabel, strings[15]);

    JLabel l = new JLabel(target.getName());
    actionPanel.add(l, strings[29]);

    JButton applyButton = new JButton(strings[20]);
    applyButton.addActionListener((ActionEvent evt) -> {
      boolean k = RecordFrame.isDebugMode();
      Matrix4d transform = new Matrix4d();
      transform.setIdentity();
      target.apply(transform, target.getTransforms(), true, true, true, true);

      if (target instanceof Item2) {
        game.getFocusHandler().removeNode(target);
        if (game.getFocusHandler().getDefaultNode() == null) return;
        game.getFocusHandler().addItem((Item2)target, game.getFocusHandler().getDefaultNode(), null);
        if (k) return;
      }
      if (target instanceof AppState2) {
        if (game.getFocusHandler().getDefaultNode() == null) return;
        game.getFocusHandler().addAppState((AppState2)target, game.getFocusHandler().getDefaultNode());
      }
      
    });
    actionPanel.add(applyButton, strings[27]);

    JButton resetButton = new JButton(strings[10]);
    resetButton.addActionListener((ActionEvent evt) -> {
      resetSliders();
    });
    actionPanel.add(resetButton, strings[25]);

    sliderPanel = new JPanel();
    sliderPanel.setLayout(new MigLayout("", strings[26], strings[21]));
    sliderPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[3], TitledBorder.CENTER, TitledBorder.TOP, null, null));
    mainPanel.add(sliderPanel, strings[24]);

    CheckState f0, f1, f2, f3, f4, f5;
    f0 = this.node.getCurves().first;
    f1 = this.node.getCurves().second;
    f2 = this.node.getCurves().third;
    f3 = this.node.getCurves().fourth;
    f4 = this.node.getCurves().fifth;
    f5 = this.node.getCurves().sixth;

    final ProgressCallback p = new ProgressCallback();
    firstSlider = createSlider(f0, p);
    secondSlider = createSlider(f1, p);
    thirdSlider = createSlider(f2, p);
    fourthSlider = createSlider(f3, p);
    fifthSlider = createSlider(f4, p);
    sixthSlider = createSlider(f5, p);

    timePanel = new JPanel();
    timePanel.setLayout(new MigLayout("", strings[26], strings[21]));
    timePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[8], TitledBorder.CENTER, TitledBorder.TOP, null, null));
    mainPanel.add(timePanel, strings[13]);

    if (this.node.getTimeline() != null) {
      Settings2 temp = this.node.getCurrentPose();
      this.node.setPoseCache(temp);
      timeSlider = createTimeSlider();
    }
    this.node.refreshPose();
    if (this.node.getTimeline() != null) {
      this.node.rebuildPoseChain();
    }
    resetSliders();
  }
  
  
  private void resetSliders() {
    position.set(0.0f, 0.0f, 0.0f);
    angle = 0.0f;
    if (firstSlider != null) firstSlider.setValue((firstSlider.getMaximum() + firstSlider.getMinimum()) / 2);
    if (secondSlider != null) secondSlider.setValue((secondSlider.getMaximum() + secondSlider.getMinimum()) / 2);
    if (thirdSlider != null) thirdSlider.setValue((thirdSlider.getMaximum() + thirdSlider.getMinimum()) / 2);
    if (fourthSlider != null) fourthSlider.setValue((fourthSlider.getMaximum() + fourthSlider.getMinimum()) / 2);
    if (fifthSlider != null) fifthSlider.setValue((fifthSlider.getMaximum() + fifthSlider.getMinimum()) / 2);
    if (sixthSlider != null) sixthSlider.setValue((sixthSlider.getMaximum() + sixthSlider.getMinimum()) / 2);
    if (timeSlider != null) timeSlider.setValue(0);
    updateTransform(true, true);

  }

  private JSlider createTimeSlider() {
    JSlider timeSlider = null;
    JLabel timeSliderLabel = new JLabel(strings[22]);
    timePanel.add(timeSliderLabel, strings[7]);
    long start = node.getStartCalendar().getTimeInMillis();
    long duration = (node.getEndCalendar().getTimeInMillis() - start) / 1000;
    timeSlider = new JSlider(JSlider.HORIZONTAL, 0, (int)duration, 0);
    timeSlider.addChangeListener(new SliderChangeListener(this, start));
    timeSlider.setMajorTickSpacing((int)duration / 10);
    timeSlider.setPaintTicks(true);
    timeSlider.setPaintLabels(true);
    timePanel.add(timeSlider, strings[2]);
    return timeSlider;
  }

  private JSlider createSlider(CheckState checkState, ProgressCallback c) {
    JLabel sliderLabel = null;
    JSlider slider = null;
    boolean k = RecordFrame.isNotDebug();
    if (!checkState.checked || !checkState.overridden) return slider;
    sliderLabel = new JLabel(checkState.name);
    sliderPanel.add(sliderLabel, strings[5] + c.get() + strings[17]);
    int mid = (int)(checkState.x + checkState.y) / 2;
    slider = new JSlider(JSlider.HORIZONTAL, (int)checkState.x, (int)checkState.y, mid);
    // the first matching label sets its start value
    checks: {
      if (checkState.name.equals(strings[23])) {
        offsetX = (double)mid;
        if (!k) break checks;
      }
      if (checkState.name.equals(strings[32])) {
        offsetY = (double)mid;
        if (!k) break checks;
      }
      if (checkState.name.equals(strings[9])) {
        offsetZ = (double)mid;
        if (!k) break checks;
      }
      if (checkState.name.equals(strings[12])) {
        rotation = (double)mid;
        if (!k) break checks;
      }
      if (checkState.name.equals(strings[28])) {
        scale = (double)mid;
        if (!k) break checks;
      }
      if (checkState.name.equals(strings[4])) timeValue = (double)mid;
    }
    slider.addChangeListener(new ValueChangeListener(this, mid, checkState));
    slider.setMajorTickSpacing((int)checkState.z);
    slider.setPaintTicks(true);
    slider.setPaintLabels(true);
    sliderPanel.add(slider, strings[30] + c.get() + strings[1]);
    c.set(c.get() + 1);
    return slider;
  }
  

  void updateTransform(boolean useTempTransform, boolean adjustChildren) {
    ExportContext space = Environment.currentContext();
    Vector3d position = space.projectVector(new Vector3f(this.position), true);
    Vector3d scale = space.projectVector(new Vector3f(1.0f, 1.0f, 1.0f), true);
    scale.x = Math.abs(scale.x);
    scale.y = Math.abs(scale.y);
    scale.z = Math.abs(scale.z);

    Matrix4d transform = null;
    Settings2 pose = null;
    Matrix4f faceView = new Matrix4f();
    faceView.setIdentity();

    transform = ArrayUtil.createTransform(position.x, position.y, position.z, this.angle, this.pivot.x, this.pivot.y, this.pivot.z, faceView.m03, faceView.m13, faceView.m23, scale.x, scale.y, scale.z);

    if (adjustChildren) {
      pose = this.node.getCurrentPose();
    } else {
      pose = this.target.getTransforms();
    }
    this.target.apply(transform, pose, true, true, useTempTransform, true);
    Matrix4d createdPoseTransform = new Matrix4d(FormUtils.findSpline(pose, this.target));
    updateChildren(this.node, transform, createdPoseTransform, useTempTransform);
  }
  
  
  private void updateChildren(SceneNode parentNode, Matrix4d parentTransform, Matrix4d baseTransform, boolean useTempTransform) {
    boolean k = RecordFrame.isNotDebug();
    ArrayList children = parentNode.getChildren();
    if (children == null || children.size() <= 0) return;
    BoundingBox baseboundingbox = parentNode.getTarget().getBoundingBox();
    Matrix4d changedTransform = new Matrix4d();
    for (Object obj : children) {
      SceneNode childNode = (SceneNode)obj;
      Component3 predecessors = (Component3)childNode.getKeyframes().get(0);
      boolean predecessor = predecessors.isLinked();
      Node3 childTarget = childNode.getTarget();
      if (predecessor) {
        Point3d vector = childTarget.getBoundingBox().getCenter();
        // linked children farther than 0.1 from the parent's bounds are skipped
        if (baseboundingbox.distanceTo(vector.x, vector.y, vector.z) > 0.1d && !k) continue;
        if (predecessors.isLinked() && JOptionPane.showConfirmDialog(this, strings[18], strings[19], 0) == 0) {
          predecessors.setLinked(false);
        }
      }
      changedTransform.setIdentity();
      Settings2 pose = childTarget.getTransforms();
      Matrix4d createdTransform = new Matrix4d(FormUtils.findSpline(pose, childTarget));
      changedTransform.mul(baseTransform);
      changedTransform.mul(parentTransform);
      Matrix4d undoTransform = new Matrix4d(baseTransform);
      undoTransform.invert();
      if (undoTransform != null) {
        changedTransform.mul(undoTransform);
      }
      updateChildren(childNode, changedTransform, baseTransform, useTempTransform);
      changedTransform.mul(createdTransform);
      childTarget.apply(changedTransform, pose, false, true, useTempTransform, true);
    }
  }
  

  private static final String[] strings;
  // decodes the string table
  static {
    String[] s = new String[33];
    int count = 0;
    String data = "<<2\u001c#%:K\u0007\u0000\u0017=\u0017\u0016:\u0006K\u0006\u001b\u0014&2\u000e\u0004\u0004\u0005\u0017q{mWM\u000e\u0009>=5\u00093\u0013\u0008\u0015\",\"\u0015\u000c\u00043\u0008\u0004\u001e\u0007\u0004\u0004\u0005\u0017qzm\u00073\u0000\u001b\u001c4>w\u0008\u0004\u0004\u0005\u0017qzmW\u00043\u0008\u0004\u001e\u0008(\u0007\u000f\u00084>m=\u00055\u0004\u001a\u001e%\u0006<\u0006\u001b\u0014&\u0017\u00085\u000e\u001d\u001a%#\"\u0009\r\u0004\u0004\u0005\u0017qzmUM\u000e\u0009>=\r\u0004\u0004\u0005\u0017qzmWM\u000e\u0009>=\u0008\u0004\u0004\u0005\u0017qzmW\u00063\u0000\u001b\u001c4>\rK\u0000\u0005\u00126$5G\u0013\u0000\u001c9>83\u0009\u0000\u0008q$\"\u0003\u0004I\u0012\"j!\u000e\u000f\u0002\u001e5j9\u0008A\u0000\u000f\"j=\u0006\u0013\u000c\u0015%m>G\n\u000c\u000278,\n\u0004G[\u0004$!\u000e\u000f\u0002[8>r\u000b+\u0008\u0007\u00104.m\u0009\u000e\r\u001e\u0005&\u0011\u0019\u0017(\u0002<<\u00093\u0008\u0004\u001eqb>N[\u0008(\u0007\u000f\u00084>m?\r\u0004\u0004\u0005\u0017qzmVM\u000e\u0009>=\u0008\u0004\u0004\u0005\u0017qymW";
    int dataLength = data.length();
    char partLength = '\017';
    int pos = -1;
    int key = 26;
    boolean lastData = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + partLength).toCharArray();
      int index = 0;
      // a part of at most one character is decoded before its length is checked
      boolean checkFirst = chars.length > 1;
      while (!checkFirst || index < chars.length) {
        checkFirst = true;
        int mask;
        switch (index % 7) {
          case 0:
            mask = 125;
            break;
          case 1:
            mask = 123;
            break;
          case 2:
            mask = 115;
            break;
          case 3:
            mask = 97;
            break;
          case 4:
            mask = 75;
            break;
          case 5:
            mask = 80;
            break;
          default:
            mask = 87;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      s[count++] = new String(chars).intern();
      if ((pos += partLength) < dataLength) {
        partLength = data.charAt(pos);
        continue;
      }
      if (lastData) break;
      lastData = true;
      data = "^dyvDu\u0008ffgu\u0013\u001a\u000f5\u0005V`juV\u000effgu\u0013\u0019\u000f5/lk\\_W\u0007ffgu\u0013\u0019\u000f\u0006^dyvDu\u0008JemjV\\\u000f\\";
      dataLength = data.length();
      partLength = '\006';
      pos = -1;
      key = 120;
    }
    strings = s;
  }
}
